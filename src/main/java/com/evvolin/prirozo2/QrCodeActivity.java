/*
 * Shows a QR code for the logged-in user. AppConfig's user id, source and user name go into a map
 * under UserID, SRC and Email. The map is serialized to JSON with fastjson, passed through
 * Encrypt.encode and drawn by QRCodeUtil into the image view. Back returns to the room status
 * screen for campus builds and to the main screen otherwise.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.QRCodeUtil;

import java.util.HashMap;
import java.util.Map;

public class QrCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ceshi_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText(getText(R.string.washboard_refill));
        initFrame(R.layout.qrcode_main);
        ButterKnife.bind(this);
        ceshi_img = findViewById(R.id.ceshi_img);
        String userId = AppConfig.USER_ID;
        String src = AppConfig.SRC;
        String email = AppConfig.USER_NAME;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(src) && !TextUtils.isEmpty(email)) {
        }
        // Any failure in encoding or in building the bitmap is only printed, and the image view is
        // left without a code.
        try {
            Map s = new HashMap<>();
            s.put("UserID", userId);
            s.put("SRC", src);
            s.put("Email", email);
            // The QR payload is the encoded JSON text, not the raw fields.
            String qrcodeStr = Encrypt.encode(JSON.toJSONString(s));
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCode(qrcodeStr);
            ceshi_img.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // An open drawer is closed first. Otherwise the next screen is started by the campus
            // flag and this activity finishes, so it is not left under the new screen.
            Intent newIntent = null;
            if (AppConfig.APP_IS_CAMPUS) {
                newIntent = new Intent(this, NewRoomStatusActivity.class);
            } else {
                newIntent = new Intent(this, MainActivity.class);
            }
            startActivity(newIntent);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
    }
}
