/*
 * Inflates a title and content text pair from a layout. The XML constructors then read the
 * textItemView attributes to set the title's text, size, weight and color and the content text.
 * The one-argument constructor only inflates. getContent returns the content text with surrounding
 * whitespace trimmed.
 */
package video.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.main.R;

public class TextItemView extends LinearLayout {

    private LinearLayout LLBody;
    /**
     * Public, so callers can change the title and content views directly.
     */
    public TextView tvTitle;
    public TextView tvContent;

    public TextItemView(Context context) {
        super(context);
        init(context);
    }
    public TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setViewInfo(context, attrs);
    }
    public TextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setViewInfo(context, attrs);
    }
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_text_item, this);
        LLBody = findViewById(R.id.LLBody);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
    }
    private void setViewInfo(Context context, AttributeSet attrs) {
        //获取布局文件中所定义的属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.textItemView);
        String tvTitle = typedArray.getString(R.styleable.textItemView_tvTitle);
        // Read as a plain integer, where 0 means keep the layout's size. Otherwise
        // setTextSize(float) applies it as sp.
        int tvTitleSize = typedArray.getInteger(R.styleable.textItemView_tvTitleSize, 0);
        boolean tvTitleBold = typedArray.getBoolean(R.styleable.textItemView_tvTitleBold, false);
        // 0 means unset, so a fully transparent color given as an attribute is ignored and the
        // layout's color stays.
        int tvTitleColor = typedArray.getColor(R.styleable.textItemView_tvTitleColor, 0);
        String tvContent = typedArray.getString(R.styleable.textItemView_tvContent);
        typedArray.recycle();

        this.tvTitle.setText(tvTitle);
        if(tvTitleSize != 0){
            this.tvTitle.setTextSize(tvTitleSize);
        }
        // Always applied, so with the attribute missing the title is set to the normal typeface
        // even if the layout made it bold.
        this.tvTitle.setTypeface(tvTitleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if(tvTitleColor != 0){
            this.tvTitle.setTextColor(tvTitleColor);
        }
        this.tvContent.setText(tvContent);
    }

    public String getContent(){
        // Removes leading and trailing whitespace, so text made only of spaces returns an empty
        // string.
        return tvContent.getText().toString().trim();
    }
}
