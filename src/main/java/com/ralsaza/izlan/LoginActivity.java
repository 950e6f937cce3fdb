/*
 * Sends the typed email and password as a user_login request. On success it remembers them,
 * records the signed-in user in ApiConfig and moves on through next; otherwise it shows the
 * server's message or a generic error. Skip moves on without signing in.
 */
package com.ralsaza.izlan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.listener.LoginListener;
import app.remote.model.UserProfile;
import app.remote.task.LoginLoader;

import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.ApiService;
import com.ralsaza.utils.SharedPref;

/** Signs in with email and password, or skips; extra "from" = "" goes on to the main screen. */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText email = findViewById(R.id.et_email), password = findViewById(R.id.et_password);
        findViewById(R.id.btn_skip).setOnClickListener(v -> next());
        // The request is built inside the click handler, so it reads both fields as they are at
        // the moment of the tap.
        findViewById(R.id.btn_login).setOnClickListener(v -> new LoginLoader(new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, String success, String message, String userId, String userName) {
                if (result.equals("1") && success.equals("1")) {
                    // The credentials are saved with remember set, which SplashActivity checks at
                    // the next start to sign in again automatically.
                    new SharedPref(LoginActivity.this).setLogin(email.getText().toString(), password.getText().toString(), true);
                    ApiConfig.isLogged = true;
                    // Phone is left empty here.
                    ApiConfig.userProfile = new UserProfile(userId, userName, email.getText().toString(), "");
                    next();
                } else {
                    Toast.makeText(LoginActivity.this, result.equals("1") ? message : getString(R.string.err_server),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new ApiService(this).getApiRequest("user_login", 0, "", "", "", "", "", "", "", "", "", email.getText().toString(),
                password.getText().toString(), "", "", "", "", null)).execute());
    }

    void next() {
        // Only an empty "from" opens the main screen; a missing extra just finishes back to the
        // caller. Putting the constant first keeps a null extra from throwing.
        if ("".equals(getIntent().getStringExtra("from"))) startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
