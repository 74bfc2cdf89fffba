/*
 * Stands in for the third-party sign-in providers' own SDKs and apps (Google, Facebook, LINE,
 * Naver, TapTap, Apple, Play Games, TikTok, Kakao, VK, Epic), which can't be had here. The helpers
 * in com.account.input start it for a result with the provider's "openType" and, when the provider
 * still has an account signed in, that "account". It asks which account to sign in with and answers
 * in the provider's own form:
 *  - TikTok ("27"): Access_Token and Code_Verifier (TikTok gives the app tokens only);
 *  - VK ("14"): uid as a long (VK ids are numbers) and token;
 *  - the others: uid and userName (the account) and token.
 * Cancel or back answers RESULT_CANCELED. Signing in with no account, or to VK with an id that is
 * not a number, answers RESULT_FIRST_USER with "error". Tokens are new random strings each time.
 */
package stubs.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public final class ProviderSignInActivity extends Activity {
    private String openType = "";
    private EditText accountField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("openType");
        openType = type == null ? "" : type;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Sign in to provider " + openType);
        accountField = new EditText(this);
        accountField.setHint("Account");
        accountField.setText(getIntent().getStringExtra("account"));
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn(accountField.getText().toString().trim()));
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(title);
        layout.addView(accountField);
        layout.addView(signIn);
        layout.addView(cancel);
        setContentView(layout);
    }

    private void signIn(String account) {
        if (account.isEmpty()) {
            fail("no account given");
            return;
        }
        Intent answer = new Intent();
        String token = newToken();
        if ("27".equals(openType)) {
            answer.putExtra("Access_Token", token).putExtra("Code_Verifier", newToken());
        } else if ("14".equals(openType)) {
            long id;
            try {
                id = Long.parseLong(account);
            } catch (NumberFormatException e) {
                fail("VK ids are numbers: " + account);
                return;
            }
            answer.putExtra("uid", id).putExtra("token", token);
        } else {
            answer.putExtra("uid", account).putExtra("userName", account).putExtra("token", token);
        }
        setResult(RESULT_OK, answer);
        finish();
    }

    private void fail(String error) {
        setResult(RESULT_FIRST_USER, new Intent().putExtra("error", error));
        finish();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
