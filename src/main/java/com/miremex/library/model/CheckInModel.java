/*
 * Bean holding a result string and two int counters for one check-in. The ints stay 0 until
 * something sets them.
 */
package com.miremex.library.model;

/**
 * Reply to a check-in (CheckInJson).
 */
public class CheckInModel {

    private String Result;

    private int CheckInCount;

    private int UserScore;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public int getCheckInCount() {
        return CheckInCount;
    }

    public void setCheckInCount(int checkInCount) {
        CheckInCount = checkInCount;
    }

    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int userScore) {
        UserScore = userScore;
    }
}
