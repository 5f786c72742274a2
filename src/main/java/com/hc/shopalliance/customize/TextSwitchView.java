/*
 * Shows one rotating message at a time in a TextSwitcher. setData installs a JSON array and shows
 * the next entry. startTimer makes a Timer thread send message 1 to handler every stillTime
 * milliseconds, and handler advances currentIndex and sets the text on its own thread. The
 * constructors assign context before init, because setFactory builds the child TextViews through
 * makeView and the animations are loaded with that field.
 */
package com.hc.shopalliance.customize;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.util.TextEditUtil;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义的自动循环播放的文字控件
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public Timer timer;
    public int currentIndex = -1;// 当前所展示条目在集合中所持有的下标值
    public Context context;
    public JSONArray messages = new JSONArray();// 所要展示的数据
    public long stillTime = 4 * 1000;// 固定时间，每隔这个时长切换一次字符

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, so setText
     * runs there rather than on the timer thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    currentIndex = nextIndex();
                    updateText();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 定义这个控件需要用到的计时器任务
     *
     */
    public class ScrollTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * 关闭（关掉计时器，对handler中的消息进行状态回收，时间对象销毁）
     */
    public void stopTimer() {
        // Throws if timer is null, for example on a second call with no startTimer in between.
        timer.cancel();
        handler.removeMessages(1);
        timer = null;
    }

    /**
     * 设置滑动之间的时长
     */
    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
    }

    /**
     * 更新文字内容
     */
    public final void updateText() {

        if (messages.size() > 0) {


            // Each element is re-parsed from its string form. num goes through BigDecimal, so 5.00
            // prints as 5 and 1.50 as 1.5, and a missing or non-numeric num makes the constructor
            // throw.
            JSONObject tempObject = JSON.parseObject(messages.get(currentIndex) + "");
            String accountNum = TextEditUtil.nameToEncrypt(tempObject.get("user_name") + "");
            TextEditUtil.tailToEncrypt(tempObject.get("user_phone") + "");
            String key = tempObject.get("num") + "";
            BigDecimal bigDecimal=new BigDecimal(key);
            String string=bigDecimal.stripTrailingZeros().toPlainString();

            String text = "恭喜" + accountNum + "在线采机"+string+"台，星河汇大舞台欢迎大家！";
            setText(text);
        }
    }


    /**
     * 关于这个控件（View）的外观定义，一般继承的是TextSwitcher，所以里面的操作和定义都是文字内容上定义和操作
     */
    @Override
    public View makeView() {
        TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中显示
            t.setTextColor(getResources().getColor(R.color.color_FFB100));// 字体颜色
            t.setTextSize(14);// 定义字体大小
            t.setSingleLine(true);// 设置是单行显示
            t.setEllipsize(TextUtils.TruncateAt.END);// 文字末尾显示“……”
             t.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
        return t;
    }

    /**
     * 赋值要展示字符的集合
     */
    public void setData(Context context, JSONArray messages) {

        this.messages = messages;
        this.context = context;
        // An index past the new list's end restarts at -1, so entry 0 is shown. Otherwise display
        // continues after the current index: index 1 in a list of 3 shows entry 2.
        if (currentIndex >= messages.size()) {
            currentIndex = -1;
        }
        currentIndex = nextIndex();
        updateText();
    }

    public final int nextIndex() {

        // Wraps to the start: with 3 entries, index 2 gives 0. With an empty list, the result is
        // not brought back into range, but updateText checks the size before reading.
        int result = currentIndex + 1;

        if (result > messages.size() - 1) {
            result = result - messages.size();
        }

        return result;
    }


    /**
     * 对控件启动计时器，每间隔一定时间，自动更新一次字符
     */
    public void startTimer() {

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The 1 ms delay makes the first switch almost immediate. stillTime is read only here, so
        // setTextStillTime takes effect at the next startTimer call.
        timer.scheduleAtFixedRate(new ScrollTask(), 1, stillTime);
    }


    /**
     * 初始化计时器（不存在时新建），并设置视图工厂和切换进出动画
     */
    public final void init() {

        if (timer == null) {

            timer = new Timer();
        }

        this.setFactory(this);
        this.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.roll_in));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.roll_out));
    }

    public TextSwitchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
}
