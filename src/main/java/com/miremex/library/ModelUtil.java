/*
 * Groups flat review rows into one model per review for display.
 */
package com.miremex.library;

import android.text.TextUtils;

import com.miremex.library.model.ReplyModel;
import com.miremex.library.model.ReviewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ModelUtil {

    /**
     * The backend sends one row per review and cited ("floor") review: a review that quotes
     * others comes in several rows with the same ReviewID, each with one floor in its Floor*
     * fields. This keeps one model per review, in the order the reviews first come, and puts the
     * floors of its rows, in row order, into its reply list. A row without a floor (FloorReviewID
     * empty or 0) adds no reply.
     */
    public static ArrayList<ReviewModel> formatReviewModel(ArrayList<ReviewModel> rows) {
        ArrayList<ReviewModel> reviews = new ArrayList<ReviewModel>();
        // Maps a ReviewID to the first row seen with it, which becomes the kept model. Later rows
        // with that ID add only their floor.
        HashMap<Integer, ReviewModel> byID = new HashMap<Integer, ReviewModel>();
        for (ReviewModel row : rows) {
            ReviewModel review = byID.get(row.getReviewID());
            if (review == null) {
                review = row;
                byID.put(row.getReviewID(), row);
                reviews.add(row);
            }
            String floorID = row.getFloorReviewID();
            if (!TextUtils.isEmpty(floorID) && !"0".equals(floorID)) {
                // The first row's own floor is added too, because the kept model is that row.
                // Example: rows (7, floor 3), (7, floor 5), (9, no floor) give review 7 with
                // replies 3 then 5, and review 9 with none.
                review.getReplyList().add(new ReplyModel(row.getFloorNickname(), row.getFloorReviewContent()));
            }
        }
        return reviews;
    }
}
