/*
 * Builds a confirmation screen in code with a prompt and Yes and No buttons, both handled by the
 * activity's own onClick. No starts MainActivity again before finishing, while Yes only finishes.
 */
package com.ralvanex.videos.bhojpuri5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_yes, btn_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, not dp, so this margin looks smaller on denser screens.
        layout.setPadding(16, 16, 16, 16);
        TextView textView = new TextView(this);
        textView.setText("Do you want to exit?");
        layout.addView(textView);
        btn_yes = new Button(this);
        btn_yes.setText("Yes");
        btn_yes.setOnClickListener(this);
        layout.addView(btn_yes);
        btn_no = new Button(this);
        btn_no.setText("No");
        btn_no.setOnClickListener(this);
        layout.addView(btn_no);
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        // The button is matched by identity against the stored fields, which is why both buttons
        // are kept as fields.
        if (view == btn_no) {
            startActivity(new Intent(ExitActivity.this, MainActivity.class));
        }
        finish();
    }
}
