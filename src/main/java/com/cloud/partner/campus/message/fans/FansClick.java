/*
 * Callbacks a fans list row uses to pass the user's taps back to the screen that hosts it.
 */
package com.cloud.partner.campus.message.fans;

import com.cloud.partner.campus.dto.FansList;

public interface FansClick {

    void toFansHomePage(String fansUid);

    void toFocusFans(String fansId);

    void toVoidFocusFans(String fansId);

    void toFansRoom(FansList.RowsBean rowsBean);
}
