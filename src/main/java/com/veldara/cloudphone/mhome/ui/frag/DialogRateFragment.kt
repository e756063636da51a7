/*
 * Lets the user pick one of four rate levels for an order and reports the choice as an Int through
 * RateCallback. showDialog keeps the order id in the arguments and sets the callback directly on
 * the fragment field. When initView runs, it preselects the level stored in FDataStore under
 * "rate_<orderid>". This only happens if onBundleExtras has already stored a bundle. Agree reports
 * the selected level (1–4, or 0 if none was selected). Disagree reports 0.
 */
package com.veldara.cloudphone.mhome.ui.frag

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fmmkv.FDataStore
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.DialogRateSelectBinding
import com.fenrania.and.libapp.app.CloudBaseDialogFragment

class DialogRateFragment : CloudBaseDialogFragment(), View.OnClickListener {

    /**
     * The generic result type is used here only as Int.
     */
    interface RateCallback<T>{
        fun onResult(t: T)


    }

    /**
     * Held only in this field, not in the arguments bundle. When it is null, both buttons just
     * dismiss.
     */
    var mCallBack: RateCallback<Int>? = null
    val mFBinding by FBinding<DialogRateSelectBinding>()
    var extras: Bundle? = null
    /**
     * Stays 0 until a radio button is checked. It then becomes 1 for low, 2 for middle, 3 for
     * height and 4 for 2k.
     */
    var rateInt = 0

    companion object {


        private fun newInstance(orderid: String? = ""): DialogRateFragment {
            val bundle = Bundle()
            bundle.putString("orderid", orderid ?: "")
            val fragment = DialogRateFragment()
            fragment.arguments = bundle
            return fragment
        }


        fun showDialog(orderid: String? = "", fm: FragmentManager, callBack: RateCallback<Int>?) {

            val dialogFragment = newInstance(orderid)
            if (callBack != null){
                dialogFragment.mCallBack = callBack

            }
            dialogFragment.show(fm, "rateDialog")


        }
    }

    override fun getViewBinding(): ViewBinding {
        return mFBinding
    }


    /**
     * Saves the bundle so initView can read "orderid" from it.
     */
    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
        this.extras = extras
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered before the preselection below, because RadioGroup.check fires this listener.
        // For example, a stored "1000" checks rb_middle and sets rateInt to 2.
        mFBinding.rgRate.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_low) {
                rateInt = 1
            } else if (checkedId == R.id.rb_middle) {
                rateInt = 2
            } else if (checkedId == R.id.rb_height) {
                rateInt = 3
            } else if (checkedId == R.id.rb_2k) {
                rateInt = 4
            }
        }


        mFBinding.ivCommonClose.setOnClickListener(this)

        mFBinding.tvCommonAgreeView.setOnClickListener(this)
        mFBinding.tvCommonDisagreeView.setOnClickListener(this)


        extras?.getString("orderid")?.let {

            try {
                // A missing key yields "1500", which selects rb_height and sets rateInt to 3.
                val rate = FDataStore.get().getString("rate_$it", "1500")
                // A stored value other than these four checks nothing, so rateInt stays 0.
                when (rate) {
                    "600" -> {
                        mFBinding.rgRate.check(R.id.rb_low)
                    }
                    "1000" -> {
                        mFBinding.rgRate.check(R.id.rb_middle)
                    }
                    "1500" -> {
                        mFBinding.rgRate.check(R.id.rb_height)
                    }
                    "2000" -> {
                        mFBinding.rgRate.check(R.id.rb_2k)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()

                // If the read throws, the dialog falls back to the same level as the default
                // value.
                mFBinding.rgRate.check(R.id.rb_height)
            }


        }


    }

    override fun initData(savedInstanceState: Bundle?) {
    }


    /**
     * The button ids are matched against the libapp R class. The radio ids above come from this
     * module's R.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            com.fenrania.and.libapp.R.id.iv_common_close -> {
                dismissAllowingStateLoss()
            }
            com.fenrania.and.libapp.R.id.tv_common_agree_view -> {
                if (mCallBack != null) {
                    mCallBack?.onResult(rateInt)
                    dismissAllowingStateLoss()
                } else {
                    dismissAllowingStateLoss()
                }

            }
            com.fenrania.and.libapp.R.id.tv_common_disagree_view -> {

                if (mCallBack != null) {
                    // Disagree always reports 0, whatever the user selected.
                    rateInt = 0
                    mCallBack?.onResult(rateInt)
                    dismissAllowingStateLoss()
                } else {
                    dismissAllowingStateLoss()
                }
            }


        }


    }
}
