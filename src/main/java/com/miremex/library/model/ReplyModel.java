package com.miremex.library.model;

/**
 * One cited review ("floor") shown under a review: who wrote it and what.
 */
public class ReplyModel {

    private String FloorNickname;

    private String FloorReviewContent;

    public ReplyModel(String floorNickname, String floorReviewContent) {
        FloorNickname = floorNickname;
        FloorReviewContent = floorReviewContent;
    }

    public String getFloorNickname() {
        return FloorNickname;
    }

    public String getFloorReviewContent() {
        return FloorReviewContent;
    }
}
