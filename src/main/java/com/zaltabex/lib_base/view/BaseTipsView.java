/*
 * Shows an empty-content tip as a RelativeLayout holding an icon, a title, a description and an
 * optional action button. The three-argument constructor reads the XML attributes into fields,
 * then init inflates the layout into this view and applies those fields once. Action clicks pass
 * through a fixed internal listener that forwards to whatever listener setActionListener last
 * stored, so a listener may be set at any time after construction.
 */
package com.zaltabex.lib_base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltabex.lib_base.R;

/**
 * 无内容提示控件界面
 */
public class BaseTipsView extends RelativeLayout {
    // 无内容提示标题
    private String tipsTitle = "";
    // 无内容提示描述
    private String tipsDesc = "";
    // 按钮名称
    private String btnName = "";
    private boolean isShowActionBtn = false;
    private boolean isShowIcon = true;
    private boolean isShowTitle = true;
    private boolean isShowDesc = true;
    private ImageView noDataImg;
    private TextView tvTipsTitle;
    private TextView tvTipsDesc;
    private Button btnAction;
    /**
     * Default icon, kept when the attribute is absent.
     */
    private int imgId = R.mipmap.icon_no_data_clip;
    private View.OnClickListener onClickListener;
    private View contentView;
    private Context mContext;
    //标题字体颜色
    private int titleColor;
    //描述字体颜色
    private int descColor;
    //操作按钮字体颜色
    private int actionTextColor;


    public BaseTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before init runs, because init inflates the layout with this context.
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTipsView);
        // getString returns null when the attribute is missing; init treats null like empty and
        // shows no text.
        tipsTitle = typedArray.getString(R.styleable.BaseTipsView_bt_tips_title);
        tipsDesc = typedArray.getString(R.styleable.BaseTipsView_bt_tips_desc);
        btnName = typedArray.getString(R.styleable.BaseTipsView_bt_tips_btn_name);
        isShowIcon = typedArray.getBoolean(R.styleable.BaseTipsView_bt_show_img, true);
        isShowActionBtn = typedArray.getBoolean(R.styleable.BaseTipsView_bt_show_action_btn, false);
        isShowTitle = typedArray.getBoolean(R.styleable.BaseTipsView_bt_show_title, true);
        isShowDesc = typedArray.getBoolean(R.styleable.BaseTipsView_bt_show_desc, true);
        // When no image attribute is given, the default icon is used.
        imgId = typedArray.getResourceId(R.styleable.BaseTipsView_bt_tips_img_src, R.mipmap.icon_no_data_clip);
        // The fallback -1 is the ARGB int 0xFFFFFFFF, opaque white, and init applies it
        // unconditionally, so any unset colour renders as white text.
        titleColor = typedArray.getColor(R.styleable.BaseTipsView_bt_title_color, -1);
        descColor = typedArray.getColor(R.styleable.BaseTipsView_bt_desc_color, -1);
        actionTextColor = typedArray.getColor(R.styleable.BaseTipsView_bt_action_text_color, -1);
        // Recycled only after every attribute has been read, since the array must not be used
        // afterwards.
        typedArray.recycle();
        init();
    }

    /**
     * Delegates with null attrs, so every field takes its attribute default.
     */
    public BaseTipsView(Context context) {
        this(context, null);
    }

    public BaseTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so the lookups below search those children.
        contentView = View.inflate(mContext,R.layout.base_no_content_tip_view_layout,this);
        btnAction = contentView.findViewById(R.id.btnAction);
        tvTipsTitle = contentView.findViewById(R.id.tvTipsTitle);
        tvTipsDesc = contentView.findViewById(R.id.tvTipsContent);
        noDataImg = contentView.findViewById(R.id.noDataImg);
        tvTipsDesc.setTextColor(descColor);
        tvTipsTitle.setTextColor(titleColor);
        btnAction.setTextColor(actionTextColor);
        if (!TextUtils.isEmpty(tipsTitle)) {
            tvTipsTitle.setText(tipsTitle);
        } else {
            tvTipsTitle.setText("");
        }
        if (!TextUtils.isEmpty(tipsDesc)) {
            tvTipsDesc.setText(tipsDesc);
        } else {
            tvTipsDesc.setText("");
        }
        // Visibility flags use GONE, so hidden parts take no space in the layout.
        btnAction.setVisibility(isShowActionBtn ? View.VISIBLE : View.GONE);
        tvTipsDesc.setVisibility(isShowDesc ? View.VISIBLE : View.GONE);
        tvTipsTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        // The image resource is set only when the icon is shown.
        if (isShowIcon) {
            noDataImg.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(imgId);
        } else {
            noDataImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(btnName)) {
            btnAction.setText(btnName);
        } else {
            btnAction.setText("");
        }
        btnAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so clicks before a listener is set, or after it
                // is cleared with null, do nothing.
                if (onClickListener != null){
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 设置事件监听器
     */
    public void setActionListener(View.OnClickListener mOnClickListener){
        // Passing null disables the action callback without touching the button.
        onClickListener = mOnClickListener;
    }
}
