/*
 * Keeps the login password field in step with the username field. After each edit it looks up the
 * typed name in the activity's account history and fills in that user's saved password. It clears
 * the field when the name is empty or no user is found.
 */
package com.obrario.newsdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.util.LogUtil;

class LoginUsernameWatcher implements TextWatcher {
    final CommonLoginActivity activity;

    LoginUsernameWatcher(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        LogUtil.log(CommonLoginActivity.TAG, "---" + editable);
        if (TextUtils.isEmpty(editable)) {
            this.activity.passwordEdit.setText("");
        } else {
            // The lookup runs on every edit, so while typing a name the password is filled only
            // when the current text gives a stored user and is cleared again on the next
            // non-matching change.
            User user = this.activity.accountHistory.getUserByName(editable.toString());
            if (user != null) {
                this.activity.passwordEdit.setText(user.getPassword());
            } else {
                this.activity.passwordEdit.setText("");
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
