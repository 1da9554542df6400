/*
 * Shows the saved server address and port in two fields built in code and writes them back to
 * UserPreference when the save button is pressed. onCreate fills the fields from
 * UserPreference.instance. The click listener trims both entries and refuses an empty address or a
 * port that is not 1 to 5 digits with a short toast. Otherwise it stores both values and closes
 * the screen.
 */
package com.telrelor.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import velbevex.xtreme.R;
import velbevex.xtreme.UserPreference;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Opened by the connection-settings link of the login screen (action
 * "ConnectionSettingsViewController"). The saved server address and port are read by
 * LoginActivity.getDefaults at the next login.
 */
public class ConnectionSettingsActivity extends SherlockActivity {

    private EditText serverAddress = null;
    private EditText serverPort = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.BAGLANTI_AYARLARI);

        serverAddress = new EditText(this);
        serverAddress.setHint(R.string.SUNUCU_ADRESINI_GIR);
        serverAddress.setText(UserPreference.instance.getServerAddress());

        serverPort = new EditText(this);
        serverPort.setHint(R.string.SUNUCU_PORT_NO_GIR);
        // The number keyboard still allows an empty field, so the listener checks the digits
        // anyway.
        serverPort.setInputType(InputType.TYPE_CLASS_NUMBER);
        serverPort.setText(String.valueOf(UserPreference.instance.getServerPort()));

        Button saveButton = new Button(this);
        saveButton.setText(R.string.KAYDET);
        saveButton.setOnClickListener(saveButtonListener);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(serverAddress);
        layout.addView(serverPort);
        layout.addView(saveButton);
        setContentView(layout);
    }

    /**
     * Assigned as a field initializer, so it is already set when onCreate hands it to the save
     * button.
     */
    private OnClickListener saveButtonListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String address = serverAddress.getText().toString().trim();
            String port = serverPort.getText().toString().trim();
            // The port is stored as an int, so anything but 1 to 5 digits is refused too.
            if (address.length() == 0 || !port.matches("[0-9]{1,5}")) {
                Toast.makeText(ConnectionSettingsActivity.this, getString(R.string.LUTFEN_TUM_ALANLARI_DOLDURUNUZ), Toast.LENGTH_SHORT).show();
            } else {
                UserPreference.instance.setServerAddress(address);
                // At most five digits always fit in an int, so parseInt cannot throw here; "08080"
                // is stored as 8080.
                UserPreference.instance.setServerPort(Integer.parseInt(port));
                finish();
            }
        }
    };
}
