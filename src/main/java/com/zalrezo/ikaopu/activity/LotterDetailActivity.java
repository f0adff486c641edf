/*
 * Shows a single item's image, name and detail text, taken from the launching intent's "name",
 * "detail" and "url" extras. onCreate calls initview before setview because initview fills the
 * fields and views that setview then displays. The back button only finishes the activity.
 */
package com.zalrezo.ikaopu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LotterDetailActivity extends Activity {
    private ImageView imageView;
    private TextView name;
    private TextView detial;
    private ImageView back;
    private String goodname;
    private String detail;
    private String url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_detail);
        initview();
        setview();
    }

    private void setview() {
        // Universal Image Loader fetches the image from url and displays it using the detail
        // options from ImageLoaderManager.
        ImageLoader.getInstance().displayImage(url,imageView, ImageLoaderManager.DetailDefault());
        name.setText(goodname);
        detial.setText(detail);
    }

    private void initview() {
        goodname = getIntent().getStringExtra("name");
        detail=getIntent().getStringExtra("detail");
        url=getIntent().getStringExtra("url");
        imageView= (ImageView) findViewById(R.id.connodity_detail_topic);
        name= (TextView) findViewById(R.id.connodity_detail_name);
        detial= (TextView) findViewById(R.id.connodity_detail_detail);
        back= (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }
}
