/*
 * Binds one home-page floor: an optional header above a horizontal list of live-room cards. The
 * data comes from the first detail of the HomeDataBean and goes into the inner LiveAdapter, which
 * picks one card layout for every position from the list size and builds a
 * HomeLiveReservationItemViewHolder for each card. The adapter's moduleCode and weight are
 * refreshed on each bind. Item holders read weight only when created, so a change of seq also
 * resets the list's adapter. updateAppointStatus and the theme callback act only on views that
 * already exist.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.LiveInfoForm
import com.heytap.store.homemodule.utils.inflate
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout

/**
 * 直播预约楼层 (types 843 and 8444): a header over a list of live cards, one
 * HomeLiveReservationItemViewHolder per LiveInfoForm. One card gets the big layout (the large
 * screen one on pads), two get the half-width one, more get the scrolling one.
 */
class HomeLiveReservationViewHolder(
    itemView: View,
    var tabName: String = "",
    val omsId: String = "",
    private val isPad: Boolean = false
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {

    /**
     * Factory for this floor: it inflates the floor layout and passes the environment's tabName,
     * omsId and isPad into the holder.
     */
    companion object : HolderCreator {
        private const val TAG = "HomeLiveReservationViewHolder"

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? =
            HomeLiveReservationViewHolder(
                inflate(R.layout.pf_home_live_reservation_new, parent),
                homeEnvironment.tabName,
                homeEnvironment.omsId,
                homeEnvironment.isPad
            )
    }

    private val liveList: RecyclerView = itemView.findViewById(R.id.live_rv)

    // The header comes from an <include> without an id, so it is looked up by type.
    private val headerLayout: HomeProductHeaderLayout? = (itemView as? ViewGroup)?.let { group ->
        (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull { it is HomeProductHeaderLayout }
    } as? HomeProductHeaderLayout

    private val liveAdapter = LiveAdapter()

    init {
        liveList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        liveList.adapter = liveAdapter
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        if (data == null) return
        if (data.headerInfo == null) {
            headerLayout?.visibility = View.GONE
        } else {
            headerLayout?.visibility = View.VISIBLE
            headerLayout?.bind(data, tabName)
        }
        val detail = data.details?.firstOrNull()
        // A non-null liveInfoForms is used as it is, even when empty; only when it is null does
        // the single liveInfoForm become a one-item list, and with neither present the list is
        // empty.
        val forms = detail?.liveInfoForms ?: listOfNotNull(detail?.liveInfoForm)
        liveAdapter.moduleCode = data.id.toString()
        // Item holders receive weight in their constructor, so when seq changes the adapter is set
        // again to make the list build new holders carrying the new value. The first bind always
        // does this unless seq equals the initial -999999.
        if (liveAdapter.weight != data.seq) {
            liveAdapter.weight = data.seq
            liveList.adapter = liveAdapter
        }
        liveAdapter.setData(forms)
    }

    /**
     * Called when a room was reserved elsewhere (the RxBus event of HomeMainFragment): the
     * attached card of that room switches to "booked".
     */
    fun updateAppointStatus(roomId: Long) {
        // Only cards currently attached to the list are visited, so a card that is not attached is
        // not updated by this call.
        for (i in 0 until liveList.childCount) {
            val holder = liveList.getChildViewHolder(liveList.getChildAt(i))
            (holder as? HomeLiveReservationItemViewHolder)?.onRoomReserved(roomId)
        }
    }

    override fun onTextColorChanged(textColor: String?) {
        headerLayout?.setTitleColor(textColor)
        headerLayout?.setMoreColor(textColor)
    }

    private inner class LiveAdapter : RecyclerView.Adapter<HomeLiveReservationItemViewHolder>() {
        private val forms = ArrayList<LiveInfoForm>()
        var moduleCode = ""
        var weight = -999999

        fun setData(list: List<LiveInfoForm>) {
            forms.clear()
            forms.addAll(list)
            // The whole set is refreshed because a change in the number of forms can change the
            // layout of every position, not only the new ones.
            notifyDataSetChanged()
        }

        /**
         * The view type is the layout resource id itself, so onCreateViewHolder can inflate it
         * directly. Every position gets the same type: for example, three forms give the scrolling
         * two-more layout for all three cards.
         */
        override fun getItemViewType(position: Int): Int = when {
            forms.size == 1 -> if (isPad) R.layout.pf_home_live_reservation_item_big_large_screen else R.layout.pf_home_live_reservation_item_big
            forms.size == 2 -> R.layout.pf_home_live_reservation_item_normal_two
            else -> R.layout.pf_home_live_reservation_item_normal_two_more
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeLiveReservationItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return HomeLiveReservationItemViewHolder(view, tabName, omsId, weight)
        }

        override fun onBindViewHolder(holder: HomeLiveReservationItemViewHolder, position: Int) {
            // moduleCode is pushed on every bind because it can change between binds, while weight
            // was fixed when the holder was created.
            holder.moduleCode = moduleCode
            holder.bindData(forms[position])
        }

        override fun getItemCount(): Int = forms.size
    }
}
