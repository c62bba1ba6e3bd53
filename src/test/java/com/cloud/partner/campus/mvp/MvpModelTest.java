/*
 * Checks the two MvpModel helpers that build request queries: bean2Map turns a builder-made BO
 * into a string map, and mergeMap combines two such maps.
 */
package com.cloud.partner.campus.mvp;

import static org.junit.Assert.assertEquals;

import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.GlobalBO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The request rules of the models: a bean's empty fields stay out of the query, and merged maps let the later one win. */
@RunWith(RobolectricTestRunner.class)
public class MvpModelTest {
    private final MvpModel model = new MvpModel();

    @Test
    public void beanMapKeepsOnlyTheFieldsThatHoldText() {
        // status is set to "" and the other fields are never set, so only school_id may remain in
        // the map.
        Map<String, String> query = model.bean2Map(ArticleListBO.builder().school_id("s1").status("").build());
        Map<String, String> expected = new HashMap<>();
        expected.put("school_id", "s1");
        assertEquals(expected, query);
    }

    @Test
    public void mergedMapsSendFiltersAndPageTogetherWithTheLaterValueWinning() {
        Map<String, String> filters = model.bean2Map(ArticleListBO.builder().school_id("s1").category_id("2").build());
        // page_index is put by hand as "1" so the merge has a clashing key; the second map's "3"
        // must replace it, which leaves three entries.
        filters.put("page_index", "1");
        Map<String, String> merged = model.mergeMap(filters, model.bean2Map(GlobalBO.builder().page_index("3").build()));
        Map<String, String> expected = new HashMap<>();
        expected.put("school_id", "s1");
        expected.put("category_id", "2");
        expected.put("page_index", "3");
        assertEquals(expected, merged);
    }
}
