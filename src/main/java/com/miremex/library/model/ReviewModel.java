package com.miremex.library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A review of a deal (GetInfoReviewWithClientLanType). The Floor* fields describe one review it
 * cites; ModelUtil.formatReviewModel gathers them into the reply list. The floor label is set on
 * the phone from the review's place in the list.
 */
public class ReviewModel {

    private int ReviewID;

    private String NickName;

    private String UserHeadImage;

    private String ReviewContent;

    private String ReviewTime;

    private int CiteReviewID;

    private int IsGood;

    private int IsBad;

    private String FloorReviewID;

    private String FloorUserID;

    private String FloorUserName;

    private String FloorNickname;

    private String FloorReviewContent;

    private String FloorIsGood;

    private String FloorIsBad;

    private String ReviewFloor;

    private List<ReplyModel> ReplyList = new ArrayList<ReplyModel>();

    public int getReviewID() {
        return ReviewID;
    }

    public void setReviewID(int reviewID) {
        ReviewID = reviewID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserHeadImage() {
        return UserHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        UserHeadImage = userHeadImage;
    }

    public String getReviewContent() {
        return ReviewContent;
    }

    public void setReviewContent(String reviewContent) {
        ReviewContent = reviewContent;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String reviewTime) {
        ReviewTime = reviewTime;
    }

    public int getCiteReviewID() {
        return CiteReviewID;
    }

    public void setCiteReviewID(int citeReviewID) {
        CiteReviewID = citeReviewID;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getIsBad() {
        return IsBad;
    }

    public void setIsBad(int isBad) {
        IsBad = isBad;
    }

    public String getFloorReviewID() {
        return FloorReviewID;
    }

    public void setFloorReviewID(String floorReviewID) {
        FloorReviewID = floorReviewID;
    }

    public String getFloorUserID() {
        return FloorUserID;
    }

    public void setFloorUserID(String floorUserID) {
        FloorUserID = floorUserID;
    }

    public String getFloorUserName() {
        return FloorUserName;
    }

    public void setFloorUserName(String floorUserName) {
        FloorUserName = floorUserName;
    }

    public String getFloorNickname() {
        return FloorNickname;
    }

    public void setFloorNickname(String floorNickname) {
        FloorNickname = floorNickname;
    }

    public String getFloorReviewContent() {
        return FloorReviewContent;
    }

    public void setFloorReviewContent(String floorReviewContent) {
        FloorReviewContent = floorReviewContent;
    }

    public String getFloorIsGood() {
        return FloorIsGood;
    }

    public void setFloorIsGood(String floorIsGood) {
        FloorIsGood = floorIsGood;
    }

    public String getFloorIsBad() {
        return FloorIsBad;
    }

    public void setFloorIsBad(String floorIsBad) {
        FloorIsBad = floorIsBad;
    }

    public String getReviewFloor() {
        return ReviewFloor;
    }

    public void setReviewFloor(String reviewFloor) {
        ReviewFloor = reviewFloor;
    }

    public List<ReplyModel> getReplyList() {
        return ReplyList;
    }
}
