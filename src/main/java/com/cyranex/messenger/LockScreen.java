/*
 * Gates the app behind the saved passcode. The unlock button compares the typed text with the
 * Passcode setting. On a match it clears SHOWLOCK and records the unlock time, then finishes so
 * the screen beneath comes back.
 */
package com.cyranex.messenger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyranex.messenger.helper.PrefsHelper;
import com.messengerpro.smartmessenger.R;

/**
 * Asks for the passcode that SettingPassActivity saved before the app shows again.
 */
public class LockScreen extends Activity {

    private EditText passcodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        this.passcodeInput = findViewById(R.id.passcodeInput);
        findViewById(R.id.buttonUnlock).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (LockScreen.this.passcodeInput.getText().toString().equals(PrefsHelper.load("Passcode", ""))) {
                    // Going back to MainActivity is an in-app navigation: its onStart shows no
                    // lock screen again.
                    PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
                    // LOCK_TIME holds the unlock moment in epoch milliseconds, written after
                    // SHOWLOCK so that both are saved before finish runs.
                    PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
                    finish();
                } else {
                    Toast.makeText(LockScreen.this, "Wrong passcode", Toast.LENGTH_SHORT).show();
                    // A miss keeps the screen open and empties the field, so each try starts from
                    // nothing typed.
                    LockScreen.this.passcodeInput.setText("");
                }
            }
        });
    }

    /** Back leaves the app rather than showing it unlocked. */
    @Override
    public void onBackPressed() {
        // finishAffinity closes every activity of this task that shares its affinity, including
        // the one under the lock screen.
        finishAffinity();
    }
}
