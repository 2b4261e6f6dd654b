/*
 * Inflates a row of five text views (leading text, currency symbol, whole units, two-digit cents
 * and trailing description) and styles them from the priceView XML attributes. Every constructor
 * calls init, which reads the attributes, applies sizes, colors and visibility, and then calls
 * setPrice(0) so the row starts as "¥0.00". setPrice can be called at any time afterwards to split
 * a double into whole units and rounded hundredths, each shown in its own view.
 */
package video.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.utils.ScreenUtils;
import com.pelvarel.main.R;

public class PriceView extends LinearLayout {

    private TextView tv_desc_front;
    private TextView symbolTV;  //货币符号
    private TextView yuanTV;    //元
    private TextView centTV;    //分
    private TextView tv_desc;

    public PriceView(Context context) {
        super(context);
        init(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Runs after super so that the inflated children can be found. The one-argument constructor
     * passes null attrs, so every read below falls back to the default given in that call.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_price, this);
        tv_desc_front = findViewById(R.id.tv_desc_front);
        symbolTV = findViewById(R.id.price_symbol);
        yuanTV = findViewById(R.id.price_yuan);
        centTV = findViewById(R.id.price_cent);
        tv_desc = findViewById(R.id.tv_desc);

        //获取布局文件中所定义的属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.priceView);

        //获取前置文字
        String front_text = typedArray.getString(R.styleable.priceView_text_front);
        //获取文字大小
        int front_size = typedArray.getDimensionPixelSize(R.styleable.priceView_text_front_size, ScreenUtils.sp2px(getContext(), 14));
        //获取文字颜色
        int front_color = typedArray.getColor(R.styleable.priceView_text_front_color, getContext().getResources().getColor(R.color.col_999));

        //获取货币符号大小
        int size = typedArray.getDimensionPixelSize(R.styleable.priceView_text_symbol, ScreenUtils.sp2px(getContext(), 10));
        //获取是否展示货币符号
        boolean isShowSymbol = typedArray.getBoolean(R.styleable.priceView_show_symbol, true);
        //获取元的大小
        int yuan_size = typedArray.getDimensionPixelSize(R.styleable.priceView_text_yuan, ScreenUtils.sp2px(getContext(), 16));
        //获取分的大小
        int cent_size = typedArray.getDimensionPixelSize(R.styleable.priceView_text_cent, ScreenUtils.sp2px(getContext(), 12));
        //获取文字颜色
        int color = typedArray.getColor(R.styleable.priceView_text_color, getContext().getResources().getColor(R.color.red2));

        //获取描述文字
        String desc_text = typedArray.getString(R.styleable.priceView_text_desc);
        //获取文字大小
        int desc_size = typedArray.getDimensionPixelSize(R.styleable.priceView_text_desc_size, ScreenUtils.sp2px(getContext(), 14));
        //获取文字颜色
        int desc_color = typedArray.getColor(R.styleable.priceView_text_desc_color, getContext().getResources().getColor(R.color.col_999));

        // Defaults to 1, and only the value 0 turns on bold for the amount below.
        int text_style = typedArray.getInt(R.styleable.priceView_text_style, 1);

        // All values are read before recycle, because the TypedArray must not be used after it is
        // returned.
        typedArray.recycle();

        tv_desc_front.setText(front_text);
        // setTextSize(float) treats its argument as sp, so each pixel size read above is converted
        // back with px2sp before it is applied.
        tv_desc_front.setTextSize(ScreenUtils.px2sp(getContext(), front_size));
        tv_desc_front.setTextColor(front_color);

        symbolTV.setTextSize(ScreenUtils.px2sp(getContext(), size));
        // GONE removes the symbol from the layout, but setPrice still writes its text, so showing
        // it again later shows the current sign.
        symbolTV.setVisibility(isShowSymbol ? VISIBLE : GONE);
        symbolTV.setTextColor(color);

        yuanTV.setTextSize(ScreenUtils.px2sp(getContext(), yuan_size));
        yuanTV.setTextColor(color);

        centTV.setTextSize(ScreenUtils.px2sp(getContext(), cent_size));
        centTV.setTextColor(color);

        tv_desc.setText(desc_text);
        tv_desc.setTextSize(ScreenUtils.px2sp(getContext(), desc_size));
        tv_desc.setTextColor(desc_color);

        // Gives the amount views a starting value, so they never show empty text before the caller
        // sets a price.
        setPrice(0d);

        //如果style类型为0 则字体加粗
        if (text_style == 0){
            // Fake bold is set on the paint of the whole-unit and cent views only, so the symbol
            // and the two descriptions keep their normal weight.
            yuanTV.getPaint().setFakeBoldText(true);
            centTV.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 展示价格
     * @param price
     */
    public void setPrice(double price){
        // The sign moves into the symbol view and the amount becomes positive, e.g. -3.5 shows
        // "-¥", "3" and ".50".
        if (price < 0){
            price = -price;
            symbolTV.setText("-¥");
        }else{
            symbolTV.setText("¥");
        }
        // The cast truncates, and the fraction is rounded to hundredths; a rounding result of 100
        // carries over, e.g. 2.999 gives yuan 2 and cent round(99.9)=100, which becomes yuan 3 and
        // cent 0, shown as "3.00".
        int yuan =(int)price;
        int cent =(int) Math.round((price - yuan)*100);
        if (cent >= 100){
            yuan += 1;
            cent -= 100;
        }
        yuanTV.setText(yuan+"");
        // Cents always show two digits: 10 to 99 print as they are, and 0 to 9 get a leading zero,
        // e.g. 5 becomes ".05".
        if (cent > 9){
            centTV.setText("." + cent);
        }else if(cent < 0 || cent > 9){
            cent = -cent;
            if(cent < 10){
                centTV.setText(".0" + cent);
            }else{
                centTV.setText("." + cent);
            }
        }else{
            centTV.setText(".0" + cent);
        }
    }
}
