/*
 * Closing screen: it inflates layout_done, looks up its two buttons and closes itself when Done is
 * pressed.
 */
package com.talvalia.speednetwork.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talvalia.speednetwork.R;

public class DoneActivity extends Activity {
    private Button btnDone, btnTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_done);
        btnDone = (Button) findViewById(R.id.btnDone);
        btnTest = (Button) findViewById(R.id.btnTest);
        //Event for button
        //When click button Done, will finish this activity
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes only this screen, so whatever activity lies beneath it in the
                // task, if any, shows again.
                finish();
            }
        });
    }
}
