/*
 * Callback that hands one clicked hot-list row to whoever listens.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import com.cloud.partner.campus.dto.InternertHotDTO;

public interface FocusClick {

    void onClick(InternertHotDTO.RowsBean bean );
}
