/*
 * One screen with two buttons. Save stores the typed text as the passcode and turns the lock on.
 * Disable turns the lock off but keeps the stored passcode. Both write through PrefsHelper and
 * close the screen, so the screen that opened it resumes at once.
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
 * Sets the passcode that LockScreen asks for, and turns the lock on or off.
 */
public class SettingPassActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pass);
        final EditText passcodeInput = findViewById(R.id.passcodeInput);
        findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String passcode = passcodeInput.getText().toString();
                // An empty entry is refused, so the lock is never turned on with nothing to type,
                // and the screen stays open for another try.
                if (passcode.isEmpty()) {
                    Toast.makeText(SettingPassActivity.this, "Enter a passcode first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The passcode is written before the flag, so a reader that sees the lock on also
                // finds a passcode.
                PrefsHelper.save("Passcode", passcode);
                PrefsHelper.save("PasscodeEnable", Boolean.valueOf(true));
                Toast.makeText(SettingPassActivity.this, "Passcode lock is on", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        findViewById(R.id.buttonDisable).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the flag changes; the next Save overwrites the old passcode.
                PrefsHelper.save("PasscodeEnable", Boolean.valueOf(false));
                Toast.makeText(SettingPassActivity.this, "Passcode lock is off", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
