/*
 * Fills the login fields when a saved account is picked from the account popup, places the cursor
 * after the password and closes the popup.
 */
package com.obrario.newsdk.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obrario.newsdk.bean.User;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final CommonLoginActivity activity;

    UserItemClickListener(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user = (User) parent.getItemAtPosition(position);
        this.activity.usernameEdit.setText(user.getUsername());
        // Focus moves to the password field first so the selection set below is shown there.
        this.activity.passwordEdit.requestFocus();
        this.activity.passwordEdit.setText(user.getPassword());
        // A selection index equal to the password length puts the cursor after the last character.
        this.activity.passwordEdit.setSelection(user.getPassword().length());
        this.activity.accountPopup.dismiss();
    }
}
