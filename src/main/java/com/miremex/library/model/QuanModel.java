/*
 * Holds one gift record as a mutable bean whose accessors store and return values unchanged, with
 * one exception, the end time. setEndTime keeps the exact input in rawEndTime and stores a
 * trimmed, suffixed form in EndTime. As a result, getEndTime and getRawEndTime return different
 * strings for the same input. rawEndTime has no setter and changes only through setEndTime.
 */
package com.miremex.library.model;

public class QuanModel {

    private String GiftID;

    private String GiftName;

    private String GiftContent;

    private String Discounts;

    private String StartTime;

    private String EndTime;

    private String GiftImage;

    private String GiftType;

    /**
     * ReduceScore and ReduceGold are ints with no sign or range check.
     */
    private int ReduceScore;

    private int ReduceGold;

    private String MallUrl;

    private String MallName;

    private String MallLetter;

    private String MallCatName;

    private String MallCatUrl;

    private String MallNation;

    private int GiftStatus;

    /**
     * GiftTotal and GiftCount are Strings, not numbers, so any numeric comparison between them
     * must parse them first.
     */
    private String GiftTotal;

    private String GiftCount;

    /**
     * Only setEndTime writes this field and only getRawEndTime reads it; it stays null until
     * setEndTime runs.
     */
    private String rawEndTime;

    public int getGiftStatus() {
        return GiftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        GiftStatus = giftStatus;
    }

    public String getGiftID() {
        return GiftID;
    }

    public void setGiftID(String giftID) {
        GiftID = giftID;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getGiftContent() {
        return GiftContent;
    }

    public void setGiftContent(String giftContent) {
        GiftContent = giftContent;
    }

    public String getDiscounts() {
        return Discounts;
    }

    public void setDiscounts(String discounts) {
        Discounts = discounts;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    /**
     * Keeps the text before the first space and appends a fixed character. For input "a b", split
     * gives ["a", "b"], so EndTime becomes "a" plus that character while rawEndTime stays "a b".
     * Input with no space is kept whole before the suffix, and an empty string yields the suffix
     * alone.
     */
    public void setEndTime(String endTime) {
        // The input is stored before the split, so the original survives even if the try block
        // fails.
        rawEndTime = endTime;
        try {
            String[] tempendTime = endTime.split(" ");
            EndTime = tempendTime[0] + "\u05b9";
        } catch (Exception e) {
            EndTime = endTime;
            e.printStackTrace();
        }
    }

    public String getGiftImage() {
        return GiftImage;
    }

    public void setGiftImage(String giftImage) {
        GiftImage = giftImage;
    }

    public String getGiftType() {
        return GiftType;
    }

    public void setGiftType(String giftType) {
        GiftType = giftType;
    }

    public int getReduceScore() {
        return ReduceScore;
    }

    public void setReduceScore(int reduceScore) {
        ReduceScore = reduceScore;
    }

    public int getReduceGold() {
        return ReduceGold;
    }

    public void setReduceGold(int reduceGold) {
        ReduceGold = reduceGold;
    }

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getMallLetter() {
        return MallLetter;
    }

    public void setMallLetter(String mallLetter) {
        MallLetter = mallLetter;
    }

    public String getMallCatName() {
        return MallCatName;
    }

    public void setMallCatName(String mallCatName) {
        MallCatName = mallCatName;
    }

    public String getMallCatUrl() {
        return MallCatUrl;
    }

    public void setMallCatUrl(String mallCatUrl) {
        MallCatUrl = mallCatUrl;
    }

    public String getMallNation() {
        return MallNation;
    }

    public void setMallNation(String mallNation) {
        MallNation = mallNation;
    }

    public String getGiftTotal() {
        return GiftTotal;
    }

    public void setGiftTotal(String giftTotal) {
        GiftTotal = giftTotal;
    }

    public String getGiftCount() {
        return GiftCount;
    }

    public void setGiftCount(String giftCount) {
        GiftCount = giftCount;
    }

    public String getRawEndTime() {
        return rawEndTime;
    }
}
