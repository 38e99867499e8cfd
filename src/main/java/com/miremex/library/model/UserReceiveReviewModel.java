package com.miremex.library.model;

/**
 * A review another user wrote on the user's review (GetUserReceiveReviewJson): a review with its
 * writer's nickname.
 */
public class UserReceiveReviewModel extends UserSendReviewModel {

    private String NickName;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
