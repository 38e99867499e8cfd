/*
 * Checks ModelUtil.formatReviewModel. It folds flat rows, one per review and quoted floor, into
 * one ReviewModel per review, with its floors as ReplyModel entries. Rows sharing a ReviewID merge
 * into one review, and reviews keep the order in which they first appear. Each merged row's Floor
 * fields become one reply, in row order.
 */
package com.miremex.library;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.miremex.library.model.ReplyModel;
import com.miremex.library.model.ReviewModel;

@RunWith(RobolectricTestRunner.class)
public class ModelUtilTest {

    @Test
    public void rowsOfOneReviewBecomeOneReviewWithItsFloorsAsReplies() {
        // Parsed as AppDataHelper parses GetInfoReviewWithClientLanType.
        String rows = "[{\"ReviewID\":5004,\"NickName\":\"carol\",\"ReviewContent\":\"同问\",\"CiteReviewID\":5002,"
                + "\"FloorReviewID\":\"5001\",\"FloorNickname\":\"alice\",\"FloorReviewContent\":\"价格不错\"},"
                + "{\"ReviewID\":5004,\"NickName\":\"carol\",\"ReviewContent\":\"同问\",\"CiteReviewID\":5002,"
                + "\"FloorReviewID\":\"5002\",\"FloorNickname\":\"bob\",\"FloorReviewContent\":\"@alice 发货快\"},"
                + "{\"ReviewID\":5003,\"NickName\":\"dave\",\"ReviewContent\":\"内存够用吗\",\"CiteReviewID\":0,"
                + "\"FloorReviewID\":\"0\"},"
                + "{\"ReviewID\":5001,\"NickName\":\"alice\",\"ReviewContent\":\"价格不错\",\"CiteReviewID\":0}]";
        // The cast matches the ArrayList parameter that formatReviewModel takes.
        ArrayList<ReviewModel> reviews = ModelUtil.formatReviewModel(
                (ArrayList<ReviewModel>) JSON.parseArray(rows, ReviewModel.class));

        // Four rows give three reviews, because the two rows with ReviewID 5004 merge into one.
        assertEquals(3, reviews.size());
        assertEquals(5004, reviews.get(0).getReviewID());
        assertEquals(5003, reviews.get(1).getReviewID());
        assertEquals(5001, reviews.get(2).getReviewID());

        // The two merged rows give two replies, in the order of their rows, each with that row's
        // floor name and content.
        List<ReplyModel> replies = reviews.get(0).getReplyList();
        assertEquals(2, replies.size());
        assertEquals("alice", replies.get(0).getFloorNickname());
        assertEquals("价格不错", replies.get(0).getFloorReviewContent());
        assertEquals("bob", replies.get(1).getFloorNickname());
        assertEquals("@alice 发货快", replies.get(1).getFloorReviewContent());

        // A row whose FloorReviewID is "0" and a row with no floor fields both end with an empty
        // reply list, not null.
        assertEquals(0, reviews.get(1).getReplyList().size());
        assertEquals(0, reviews.get(2).getReplyList().size());
    }
}
