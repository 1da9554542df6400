/*
 * Runs the login screen. The user name and two PINs are filled in from UserPreference, and when
 * all three are present and the starting intent carries no error text, login starts at once
 * without a tap. A login goes through switchLoginView: it hides the keyboard, swaps the form for
 * the progress bar with lock, and writes the trimmed values back to UserPreference. Only then does
 * it call login, because getDefaults reads the credentials from those preferences. ApiMain reports
 * back through LoginListener: onSuccess opens the map screen and closes this one, and onError
 * shows the message and restores the form with unlock.
 */
package com.telrelor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import velbevex.xtreme.R;
import velbevex.xtreme.UserData;
import velbevex.xtreme.UserPreference;

import com.actionbarsherlock.app.SherlockActivity;
import com.telrelor.api.ApiDefaults;
import com.telrelor.api.ApiMain;
import com.telrelor.api.LoginListener;
import com.telrelor.common.controls.textprogressbar.TextProgressBar;
import com.telrelor.common.util.UiUtils;

public class LoginActivity extends SherlockActivity implements LoginListener {

    private TextProgressBar loginProgress = null;

    private TextView errorText = null;
    private View inputFields = null;

    private EditText userName = null;
    private EditText userPIN = null;
    private EditText userPIN2 = null;

    private Button loginButton = null;

    private TextView connectionSettingsText = null;

    /**
     * Starts true and is cleared in setWindowProperties on non-tablets; setBgImage reads it so the
     * logo changes with orientation only on tablets.
     */
    private boolean mIsTablet = true;

    /**
     * When the starting intent has a string under this key, init shows it and leaves the form open
     * instead of logging in automatically.
     */
    private String KEY_ERROR_TEXT = "ErrorText";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Settles mIsTablet, which the setBgImage call at the end of this method depends on.
        setWindowProperties();

        super.onCreate(savedInstanceState);

        // Publishes the application context through a static field of UserData.
        UserData.applicationContext = getApplicationContext();

        setContentView(R.layout.activity_login);
        // findControls must run before fillInputFields and init, since both use the view fields it
        // assigns.
        findControls();
        fillInputFields();

        init();
        setBgImage(getResources().getConfiguration());
    }

    /**
     * Phone ise portrait'da kalir, SoftInputMode'u ayarlar.
     */
    private void setWindowProperties() {
        if (!(UiUtils.isHoneycombTablet(this))) {
            mIsTablet = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void init() {
        // Example: the stored name and both PINs are non-empty and there is no error extra, so
        // switchLoginView runs here and the progress bar replaces the form right away.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getString(KEY_ERROR_TEXT) != null) {
            errorText.setText(getIntent().getExtras().getString(KEY_ERROR_TEXT));
            unlock();
        } else {
            if (hasEmptyField()) {
                unlock();
            } else {
                switchLoginView();
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles the configuration change itself; the
        // logo then follows the new orientation without rebuilding the form.
        setBgImage(newConfig);
    }

    /**
     * Sadece Tablet'te portrait ve landscape da resmi değiştirir.
     */
    private void setBgImage(Configuration config) {
        // Phone exception
        if (mIsTablet) {
            ImageView iView = (ImageView) findViewById(R.id.velbevexLogo);

            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                iView.setImageResource(R.drawable.logo_mimage_port);
            } else {
                iView.setImageResource(R.drawable.logo_mimage_land);
            }
        }
    }

    private void findControls() {
        inputFields = findViewById(R.id.inputFields);

        userName = (EditText) findViewById(R.id.userName);
        userPIN = (EditText) findViewById(R.id.pin1);
        userPIN2 = (EditText) findViewById(R.id.pin2);

        loginButton = (Button) findViewById(R.id.btnLogin);

        errorText = (TextView) findViewById(R.id.errorText);

        loginProgress = (TextProgressBar) findViewById(R.id.progressBar);

        connectionSettingsText = (TextView) findViewById(R.id.connectionSettings);
    }

    private void fillInputFields() {
        loginButton.setOnClickListener(loginButtonListener);
        userName.setText(UserPreference.instance.getUserName());
        userPIN.setText(UserPreference.instance.getUserPIN1());
        userPIN2.setText(UserPreference.instance.getUserPIN2());

        createConnectionSettingsLink();

        // With every field filled the keyboard is hidden, since init may start the login at once;
        // otherwise focus goes to the user name so typing can begin.
        if (hasEmptyField()) {
            userName.requestFocus();
        } else {
            hideKeyboard();
        }
    }

    private void createConnectionSettingsLink() {
        final String string = getString(R.string.BAGLANTI_AYARLARI);

        SpannableString spannableString = new SpannableString(string);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent("ConnectionSettingsViewController"));

            }
        };
        // The span covers the whole string, so a tap anywhere on the text starts the activity
        // registered for the "ConnectionSettingsViewController" action.
        spannableString.setSpan(clickableSpan, 0, string.length(), 0);

        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        connectionSettingsText.setMovementMethod(LinkMovementMethod.getInstance());
        connectionSettingsText.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private OnClickListener loginButtonListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The check uses untrimmed text, so a field holding only spaces passes here and is
            // then saved as an empty string by switchLoginView.
            if (hasEmptyField()) {
                errorText.setText(getString(R.string.LUTFEN_TUM_ALANLARI_DOLDURUNUZ));
            } else {
                switchLoginView();
            }
        }
    };

    private void switchLoginView() {
        hideKeyboard();

        lock();

        // Saved before login because getDefaults builds the request from UserPreference, not from
        // the text fields.
        UserPreference.instance.setUserName(userName.getText().toString().trim());
        UserPreference.instance.setUserPIN1(userPIN.getText().toString().trim());
        UserPreference.instance.setUserPIN2(userPIN2.getText().toString().trim());

        login();
    }

    /**
     * If starting the login throws, its message is shown and the form unlocked, as onError does.
     */
    private void login() {
        try {
            ApiMain apiMain = new ApiMain(LoginActivity.this);
            apiMain.Login(getDefaults(), this);
        } catch (Exception e) {
            e.printStackTrace();
            errorText.setText(e.getMessage());
            unlock();
        }
    }

    @Override
    public void onSuccess() {
        // CLEAR_TOP removes any activities above an existing MapViewActivity in the task; finish
        // drops the login screen so Back does not return to it.
        Intent mapView = new Intent(this, MapViewActivity.class);
        mapView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mapView);
        finish();
    }

    @Override
    public void onError(int errorCode, final String error) {
        // Posts to the UI thread because views may only be changed there, whatever thread the
        // listener is called on.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                errorText.setText(error);
                unlock();
            }
        });
    }

    private boolean hasEmptyField() {
        // Returns true as soon as any of the three fields is null or has length zero; whitespace
        // counts as content.
        return (userName.getText() == null || userName.getText().length() == 0
                || userPIN.getText() == null || userPIN.getText().toString().length() == 0
                || userPIN2.getText() == null || userPIN2.getText().toString().length() == 0);
    }

    private void lock() {
        // Clears the old message; unlock leaves the text alone, so callers set the new error
        // before unlocking.
        errorText.setText(null);
        loginProgress.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        inputFields.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
    }

    private void unlock() {
        // Makes the error text visible again with whatever text the caller set just before.
        loginProgress.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.VISIBLE);
        inputFields.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
    }

    /**
     * Verilen server bilgilerine ve son basarili giris bilgilerine gore ApiDefaults objesini
     * olusturup verir
     */
    public static ApiDefaults getDefaults() {
        // Reads the server address, port and credentials from UserPreference on every call; being
        // static, it needs no activity instance.
        ApiDefaults defaults = new ApiDefaults();

        defaults.setServerAddress(UserPreference.instance.getServerAddress());
        defaults.setServerPort(UserPreference.instance.getServerPort());
        defaults.setUsername(UserPreference.instance.getUserName());

        defaults.setPin1(UserPreference.instance.getUserPIN1());
        defaults.setPin2(UserPreference.instance.getUserPIN2());
        return defaults;
    }

    /**
     * Text'lerin icinde sanal klavyeyi gizler.
     */
    private void hideKeyboard() {
        if (userName != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not explicitly open it;
            // the same request is repeated for each of the three fields' windows.
            imm.hideSoftInputFromWindow(userName.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        if (userPIN != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(userPIN.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        if (userPIN2 != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(userPIN2.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
