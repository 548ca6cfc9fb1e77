/*
 * Handles the buttons of the chat login prompt. Confirm opens PersonalActivity with the holder
 * activity's userId as id and action "comment"; cancel does nothing.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;

class LoginConfirmCallback implements DialogCallback {
    final ChatClickListener holder;

    LoginConfirmCallback(ChatClickListener holder) {
	this.holder = holder;
    }

    @Override
    public void onConfirm() {
	Intent intent = new Intent(holder.activity.context2, PersonalActivity.class);
	Bundle bundle = new Bundle();
	bundle.putString("id", holder.activity.userId);
	bundle.putString("action", "comment");
	intent.putExtras(bundle);
	holder.activity.startActivity(intent);

    }

    @Override public void onCancel() {
	
    }
}
