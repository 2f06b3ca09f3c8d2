/*
 * Shows the crop layout and binds its UCropView through ButterKnife; this screen loads no image
 * and returns no result itself.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberel.shortvideo.R;
import com.yalantis.ucrop.view.UCropView;

public class CropActivity extends MainActivity {

    @BindView(R.id.ucrop)
    UCropView uCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
    }
}
