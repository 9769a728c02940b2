/*
 * A cart dialog for editing an item's quantity, which checks the typed number against the item's
 * purchase limits before writing it back. setItemComponent must run before any click, since it
 * loads the step multiple, min and max from the item's quantity. The plus and minus buttons move
 * the field by one multiple. OK validates the field and then either stores it with setQuantity or
 * resets it and shows a toast.
 */
package com.taobao.android.cart.core.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.utils.CartUtils;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;

import java.util.Timer;
import java.util.TimerTask;

public class EditItemCountDialog extends CartDialog implements View.OnClickListener{
    private View mViewEditDialogView;
    private EditText viewCartNum;
    private ItemComponent mItemComponent;
    private int mMultiple;
    private int mMin;
    private int mMax;
    /**
     * Inflates the number-editing layout once and routes increase, decrease, OK and cancel clicks
     * to this object's onClick.
     */
    public EditItemCountDialog(Activity activity) {
        super(activity);

        mViewEditDialogView = LayoutInflater.from(activity).inflate(R.layout.cart_dialog_edit_num, null);
        RelativeLayout.LayoutParams mLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setCustomView(mViewEditDialogView, mLayoutParam);

        View view = mViewEditDialogView.findViewById(R.id.imagebutton_dialog_num_increase);
        view.setOnClickListener(this);
        view = mViewEditDialogView.findViewById(R.id.imagebutton_dialog_num_decrease);
        view.setOnClickListener(this);

        viewCartNum = (EditText) mViewEditDialogView.findViewById(R.id.edittext_edit_num);
        setNegativeButton(this);
        setPositiveButton(this);
    }

    /**
     * Caches the multiple, max (narrowed to int) and min from the item's quantity and puts its
     * current quantity in the field.
     */
    public void setItemComponent(ItemComponent itemComponent){
        mItemComponent = itemComponent;
        mMultiple = mItemComponent.getItemQuantity().getMultiple();
        mMax = (int)mItemComponent.getItemQuantity().getMax();
        mMin = mItemComponent.getItemQuantity().getMin();
        viewCartNum.setText(""+itemComponent.getItemQuantity().getQuantity());
        viewCartNum.requestFocus();
    }

    /**
     * The keyboard is requested 100 ms after the dialog shows, from the Timer's own thread, and
     * the Timer is cancelled after that single run.
     */
    public void show(){
        super.show();
        // 延迟弹出软键盘
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) viewCartNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(viewCartNum, 0);
                timer.cancel();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.TBDialog_buttons_OK) {
            // An empty field counts as 0, so OK on an empty field fails the min check whenever the
            // min is above 0; text that is not a number is caught below and changes nothing.
            int num = 0;
            try{
                String str = viewCartNum.getText().toString();
                if(!TextUtils.isEmpty(str)){
                    num = Integer.parseInt(str);
                }
                int tips = 0;
                // Checks run max, then min, then multiple. Example with min 1, max 10, multiple 3:
                // 12 and 0 reset the field to the current quantity, 7 leaves 7 % 3 = 1 and resets
                // the field to 3, and 9 is stored with setQuantity.
                if(num > mMax){
                    //大于最大购买数量
                    tips = R.string.cart_msg_cannot_buy_more;
                    viewCartNum.setText(""+ mItemComponent.getItemQuantity().getQuantity());
                }
                else if(num < mMin){
                    //少于最小购买数量
                    tips = R.string.cart_msg_cannot_reduce;
                    if(mItemComponent != null && mItemComponent.getItemQuantity() != null){
                        viewCartNum.setText(""+ mItemComponent.getItemQuantity().getQuantity());
                    }
                }
                else if(num % mMultiple != 0){
                    tips = R.string.cart_msg_must_multiple;
                    if(mItemComponent.getItemQuantity() != null) {
                        viewCartNum.setText(""+mMultiple);
                    }
                }
                else{
                    mItemComponent.setQuantity(num);
                    viewCartNum.setText(""+num);
                }
                if(tips != 0){
                    CartUtils.showToast(applicationContext, tips, Toast.LENGTH_SHORT);
                }
            }
            catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        else if(v.getId() == R.id.imagebutton_dialog_num_increase){
            int num = 0;
            try{
                String str = viewCartNum.getText().toString();
                if(!TextUtils.isEmpty(str)){
                    num = Integer.parseInt(str);
                }
                // Example: quantity 4, multiple 2 and max 5 give 6, which exceeds the max, so the
                // field stays unchanged and a toast is shown.
                int num_new = num+mMultiple;
                if(num_new <= mMax) viewCartNum.setText(""+num_new);
                else CartUtils.showToast(applicationContext,R.string.cart_msg_cannot_buy_more,Toast.LENGTH_SHORT);
            }
            catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        else if(v.getId() == R.id.imagebutton_dialog_num_decrease){
            int num = 0;
            try{
                String str = viewCartNum.getText().toString();
                if(!TextUtils.isEmpty(str)){
                    num = Integer.parseInt(str);
                }
                int num_new = num-mMultiple;
                // A typed value far above the max is pulled down to the largest multiple not above
                // it: with max 10, multiple 3 and 100 typed, 97 becomes (10 / 3) * 3 = 9, which is
                // then checked against the min.
                if(num_new > mMax){
                    num_new = (mMax/mMultiple)*mMultiple;
                }
                // Example: 2 with multiple 2 and min 1 gives 0, which is below the min, so only
                // the toast appears.
                if(num_new >= mMin){
                    viewCartNum.setText(""+num_new);
                }
                else{
                    CartUtils.showToast(applicationContext,R.string.cart_msg_cannot_reduce,Toast.LENGTH_SHORT);
                }
            }
            catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

}
