/*
 * Bottom sheet for an upgrade prompt that the user can only leave through its two buttons, with a
 * download progress area. Views are bound in onCreate through initViews. Until then, the setters
 * below do nothing because they use safe calls on null fields. The positive button and the
 * progress bar take turns: updateProgress hides the button and shows the bar with a percentage,
 * and showPositiveState reverses that. Button clicks go to an OnUpgradeStayClickListener, which is
 * looked up at click time.
 */
package com.heytap.store.business.upgrade.impl.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.heytap.store.business.upgrade.impl.R

import java.text.DecimalFormat

class AppUpgradeStayCouiDialog(cxt: Context,res:Int): COUIBottomSheetDialog(cxt,res) {

    interface OnUpgradeStayClickListener{
        fun onNegative()
        fun onPositive()
    }

    /**
     * Null until setClickListener gets a non-null value; clicks before then do nothing.
     */
    private var clickListener:OnUpgradeStayClickListener?=null

    private var negativeButton: TextView? = null
    private var positiveButton: AppCompatTextView? = null
    private var progressText: AppCompatTextView? = null
    private var progressBar: ProgressBar? = null
    private var dialogStatus:Int = 0

    /**
     * Two fixed decimals, so 37.5 is shown as "37.50".
     */
    private  val percentFormat: DecimalFormat = DecimalFormat("0.00");

    private fun initViews() {
        negativeButton = findViewById(R.id.appupgrade_stay_nb_negative)
        positiveButton = findViewById(R.id.appupgrade_stay_nb_positive)
        progressText = findViewById(R.id.tv_upgrade_progressvbar)
        progressBar = findViewById(R.id.bar_upgrade_progress)
        // The lambdas read clickListener when clicked, so a listener set after onCreate still
        // takes effect; the !! assumes the layout contains these ids.
        negativeButton!!.setOnClickListener{ clickListener?.onNegative() }
        positiveButton!!.setOnClickListener{ clickListener?.onPositive() }
        // With cancel, outside touch, drag and hide all disabled, the buttons are the only way to
        // act on the sheet.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        behavior.isDraggable = false
        l3(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_container_bar))
        behavior.isHideable = false
        // Any Throwable from hiding the drag view is swallowed, so setup still finishes.
        try {
            l1()?.dragView?.visibility = View.INVISIBLE
        }catch (t:Throwable){}
    }

    fun getClickListener():OnUpgradeStayClickListener?{
        return clickListener
    }

   fun setPositiveClickable(isClickEnable:Boolean){
       // Only clickability changes; the button stays visible.
       positiveButton?.isClickable = isClickEnable
   }

   fun setPositiveText(text:String?){
       positiveButton?.text = text
   }

    /**
     * Expects a View visibility constant such as View.GONE.
     */
    fun setNegativeVisibility(visibility:Int) { negativeButton?.visibility = visibility }

    /**
     * Shows or hides the progress bar together with its percentage text.
     */
    fun setProgressVisibility(visibility: Int) {
        progressBar?.visibility = visibility
        progressText?.visibility = visibility
    }

   /**
    * INVISIBLE rather than GONE keeps the bar's layout space, so the sheet does not change height
    * when switching back.
    */
   fun showPositiveState(){
       positiveButton?.apply{
           if(visibility!=View.VISIBLE){
               visibility = View.VISIBLE
           }
       }
       setPositiveClickable(true)
       when(progressBar?.visibility){
           View.VISIBLE -> {
               progressBar?.visibility = View.INVISIBLE
               // Only hidden when the bar was visible; otherwise the text keeps its current
               // visibility.
               progressText!!.visibility = View.INVISIBLE
           }
       }
   }
    @SuppressLint("SetTextI18n")
    fun updateProgress(progress:Long,totalProgress:Long){
       positiveButton?.apply{
           if(visibility==View.VISIBLE){
               // Hiding the button during download means no positive click can fire until
               // showPositiveState runs.
               visibility = View.INVISIBLE
           }
       }
       progressBar?.apply {
           if(visibility != View.VISIBLE){
               visibility = View.VISIBLE
               progressText!!.visibility = View.VISIBLE
           }
           max = totalProgress.toInt()
           val current = (progress * 1.0 / totalProgress).toFloat() * 100
           this.progress = progress.toInt()
           Log.d("HomeUpgrade", "current-----$current")
           progressText!!.text = percentFormat.format(current) + "%"
       }
   }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because findViewById searches it.
        setContentView(R.layout.dialog_appupgrade_stay)
        initViews()
    }

    /**
     * A null argument is ignored, so this call cannot clear an existing listener.
     */
    fun setClickListener(clickListener: OnUpgradeStayClickListener?) {
        clickListener?.apply {
            this@AppUpgradeStayCouiDialog.clickListener = clickListener
        }
    }
}
