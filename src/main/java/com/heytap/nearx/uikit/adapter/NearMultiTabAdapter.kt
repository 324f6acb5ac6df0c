/*
 * Turns a TableItemData description into pager pages by extending NearFragmentStateAdapter. A
 * Content item holds one Intent per page whose action names a Fragment class; the adapter
 * instantiates that class reflectively and passes the Intent extras as its arguments. A List item
 * holds nested TableItemData, and each one is shown in a NearTabLayoutFragment, so tabs can nest.
 * The companion factories build the data from tab names or Fragment classes. Only constructor
 * properties are parceled and compared; the mutable tab and view state is reset to its defaults
 * after unparceling.
 */
package com.heytap.nearx.uikit.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.heytap.nearx.uikit.fragment.NearTabLayoutFragment
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

public class NearMultiTabAdapter : NearFragmentStateAdapter {
    /**
     * Every constructor sets this, but it is a public var. If it is null, getItemCount reports
     * zero pages, while createFragment dereferences it with !! and would throw.
     */
    var mItemData: TableItemData? = null

    public constructor(fragmentActivity: FragmentActivity, tableItemData: TableItemData) : super(
        fragmentActivity
    ) {
        mItemData = tableItemData
    }

    public constructor(fragment: Fragment, tableItemData: TableItemData) : super(fragment) {
        mItemData = tableItemData
    }

    public constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        tableItemData: TableItemData
    ) : super(fragmentManager, lifecycle) {
        mItemData = tableItemData
    }

    override fun createFragment(position: Int): Fragment {
        // The item type picks which list is read. Content needs layoutContent and List needs
        // listContent to be non-null, or the !! throws. The companion factories always fill the
        // list that matches the type.
        if (mItemData!!.itemType.value == ItemType.Content.value) {
            var itemContent = mItemData!!.layoutContent!!
            var item = itemContent[position]
            // The intent action holds the fragment class name
            var fragment = Class.forName(item.action).newInstance() as Fragment
            // An Intent without extras leaves the fragment's arguments unset rather than setting
            // an empty Bundle.
            item.extras?.let {
                fragment.arguments = it
            }
            return fragment
        } else {
            var fragment = NearTabLayoutFragment()
            // The child fragment receives the nested TableItemData at this position and renders
            // its own tabs and pages from it.
            fragment.setTableItemData(mItemData!!.listContent!![position])
            return fragment
        }
    }

    /**
     * The count uses the same type switch as createFragment, so positions stay within the list
     * that createFragment indexes. Its size is not checked against tabNames.
     */
    override fun getItemCount(): Int {
        if (mItemData == null) return 0
        return if (mItemData!!.itemType.value == ItemType.Content.value) {
            mItemData!!.layoutContent!!.size
        } else {
            mItemData!!.listContent!!.size
        }
    }


    /**
     * Items are compared by this integer value, not by enum identity.
     */
    public enum class ItemType constructor(public val value: Int) {
        Content(0),
        List(1)
    }

    @Parcelize
    public data class TableItemData(
        public val tabNames: List<TabData>,
        public val listContent: List<TableItemData>?,
        public val layoutContent: List<Intent>?,
        public val itemType: ItemType,
    ) : Parcelable {
        /**
         * This and the following properties are outside the constructor, so Parcelize skips them
         * and the generated equals and hashCode ignore them. A restored copy starts again at these
         * defaults, for example selectedIndex 0 and tabIndex -1.
         */
        @IgnoredOnParcel
        public var selectedIndex: Int = 0

        @IgnoredOnParcel
        public var itemCount: Int = 0

        @IgnoredOnParcel
        public var pageIndex: Int = 0


        @IgnoredOnParcel
        public var tabIndex: Int = -1

        @IgnoredOnParcel
        public var tabOffset: Int = -1

        @IgnoredOnParcel
        public var tabWidth: Int = -1

        @IgnoredOnParcel
        public var tabScale: Float = -1F

        @IgnoredOnParcel
        public var viewHeight: Int = 0

        @IgnoredOnParcel
        public var icon: Drawable? = null
        @IgnoredOnParcel
        public var enabled: Boolean = true


        /**
         * Returns 0 because nothing parceled here contains file descriptors.
         */
        override fun describeContents(): Int {
            return 0

        }

        /**
         * Only the four constructor properties are compared. Two items that differ only in
         * selectedIndex, icon or the other mutable fields are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TableItemData) return false

            if (tabNames != other.tabNames) return false
            if (listContent != other.listContent) return false
            if (layoutContent != other.layoutContent) return false
            if (itemType != other.itemType) return false

            return true
        }

        /**
         * Combines the same four properties as equals with the usual 31 multiplier, counting a
         * null list as 0, so equal items hash equally.
         */
        override fun hashCode(): Int {
            var result = tabNames.hashCode()
            result = 31 * result + (listContent?.hashCode() ?: 0)
            result = 31 * result + (layoutContent?.hashCode() ?: 0)
            result = 31 * result + itemType.hashCode()
            return result
        }


        companion object{
            /**
             * @param tabName tab indicator text
             * @param classContent Content placed in the sliding page.
             * @param arguments The extension parameter corresponds to [classContent].
             */
            public fun <T : Fragment> createLayoutFromClasses(
                tabName: List<String>,
                classContent: List<Class<T>>,
                arguments: List<Bundle?>? = null
            ): TableItemData {
                val tabData = mutableListOf<TabData>()
                for (name in tabName) {
                    // A pointNum of -1 makes createFromName set isRedDot to false, so these tabs
                    // show plain text.
                    tabData.add(TabData.createFromName(name, -1))
                }
                // Delegates to createLayout3, which encodes each class as an Intent action.
                return createLayout3(tabData, classContent, arguments)
            }

            /**
             * @param tabName     tab indicator text
             * @param layoutContent Content intent placed in the sliding page.
             */
            public fun createLayoutFromNames(
                tabName: List<String>,
                layoutContent: List<Intent>
            ): NearMultiTabAdapter.TableItemData {
                val tabData = mutableListOf<TabData>()
                for (name in tabName) {
                    tabData.add(TabData.createFromName(name, -1))
                }
                return createLayout1(tabData, layoutContent)
            }

            /**
             *
             * @param tabName     tab indicator text
             * @param listContent  Table content placed in the sliding page.
             */
            public fun createListFromNames(
                tabName: List<String>,
                listContent: List<NearMultiTabAdapter.TableItemData>
            ): NearMultiTabAdapter.TableItemData {
                val tabData = mutableListOf<TabData>()
                for (name in tabName) {
                    tabData.add(TabData.createFromName(name, -1))
                }
                return createList1(tabData, listContent)
            }

            /**
             * @param tabName tab indicator text
             * @param layoutContent Content intent placed in the sliding page.
             */
            public fun createLayout1(
                tabName: List<TabData>,
                layoutContent: List<Intent>
            ): NearMultiTabAdapter.TableItemData {
                return NearMultiTabAdapter.TableItemData(
                    tabName,
                    null,
                    layoutContent,
                    ItemType.Content
                )
            }

            /**
             * @param tabName              tab indicator text
             * @param classContent         CLASS AND CONTENT PLACED IN THE SLIDING PAGE
             * @param arguments            The extension parameter corresponds to [classContent].
             */
            public fun <T : Fragment> createLayout3(
                tabName: List<TabData>,
                classContent: List<Class<T>>,
                arguments: List<Bundle?>? = null
            ): NearMultiTabAdapter.TableItemData {
                // A null arguments list is allowed. Otherwise it must match classContent one to
                // one; for example, three classes with two bundles fail here with
                // IllegalArgumentException.
                require(!(arguments != null && arguments.size != classContent.size)) { "classContent.size must be as with arguments.size" }
                val contents = mutableListOf<Intent>()
                for ((index, clazz) in classContent.withIndex()) {
                    val intent = Intent()
                    // Class.name gives the binary name, with $ for nested classes, which
                    // Class.forName in createFragment accepts back.
                    intent.action = clazz.name
                    if (arguments != null) {
                        // A null entry leaves that page without extras while the indexes of the
                        // other pages stay aligned.
                        arguments[index]?.let {
                            intent.putExtras(it)
                        }
                    }
                    contents.add(intent)
                }
                return NearMultiTabAdapter.TableItemData(
                    tabName,
                    null,
                    contents,
                    ItemType.Content
                )
            }

            /**
             * @param tabName     tab indicator text
             * @param listContent Table content placed in the sliding page.
             */
            public fun createList1(
                tabName: List<TabData>,
                listContent: List<NearMultiTabAdapter.TableItemData>
            ): NearMultiTabAdapter.TableItemData {
                // Marks the item as List, so the adapter wraps each nested item in a
                // NearTabLayoutFragment instead of instantiating a class.
                return NearMultiTabAdapter.TableItemData(
                    tabName,
                    listContent,
                    null,
                    ItemType.List
                )
            }
        }

    }

    @Parcelize
    @Suppress("unused")
    public data class TabData(
        @LayoutRes
        public val resourceId: Int,
        public val name: String?,

        public val isRedDot: Boolean,

        public val pointNum: Int
    ) : Parcelable {
        @IgnoredOnParcel
        public var icon: Drawable? = null

        /**
         * The icon is a body property, so it is ignored here and in hashCode, and two tabs
         * differing only in icon are equal.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TabData) return false

            if (resourceId != other.resourceId) return false
            if (name != other.name) return false
            if (isRedDot != other.isRedDot) return false
            if (pointNum != other.pointNum) return false

            return true
        }

        public override fun hashCode(): Int {
            var result = resourceId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (if (isRedDot) 1 else 0)
            result = 31 * result + pointNum
            return result
        }

        public override fun describeContents(): Int = 0

        companion object{
            public fun createFromResource(@LayoutRes resourceId: Int, pointNum: Int): TabData {
                // isRedDot is derived from the count: a pointNum of 0 or more gives true (0 itself
                // gives a dot with zero count), and a negative value such as -1 gives false.
                // Resource tabs get a null name.
                return TabData(resourceId, null, pointNum >= 0, pointNum)
            }
            
            public fun createFromName(name: String, pointNum: Int): TabData {
                // Name tabs get resourceId -1, and the same pointNum rule decides isRedDot.
                return TabData(-1, name, pointNum >= 0, pointNum)
            }
        }

    }
}
