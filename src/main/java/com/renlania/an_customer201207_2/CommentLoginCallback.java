/*
 * Handles the buttons of the inquiry login prompt. Confirm opens PersonalActivity with the clicked
 * goods id and action "comment"; cancel does nothing.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;

class CommentLoginCallback implements DialogCallback {
    final CommentClickListener listener;

    CommentLoginCallback(CommentClickListener listener) {
	this.listener = listener;
    }

    @Override
    public void onConfirm() {
	Intent intent = new Intent(listener.activity.context2, PersonalActivity.class);
	Bundle bundle = new Bundle();
	bundle.putString("id", listener.activity.goodsId);
	bundle.putString("action", "comment");
	intent.putExtras(bundle);
	listener.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
	
    }
}
