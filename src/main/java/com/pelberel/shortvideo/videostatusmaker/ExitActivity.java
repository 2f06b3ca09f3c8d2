package com.pelberel.shortvideo.videostatusmaker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pelberel.shortvideo.R;

/**
 * Asks before leaving the app: yes closes every screen of the app, no and cancel close only this
 * question.
 */
public class ExitActivity extends AppCompatActivity {

    TextView txtNo;
    TextView txtYes;
    TextView txtCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.txt_yes) {
            finishAffinity();
        } else {
            finish();
        }
    }
}
