package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidActionListener;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidNode;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.deobfuscated.control.ICustomClick;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.RecyclerViewLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidLoader;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidRuntimeCachePool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * Adapter whose items live in two parallel lists, itemIds and itemData, read at the same position.
 * When the footer is enabled it takes the extra last position, itemIds.size(). View type numbers
 * are shared by every adapter instance.
 */
public class RapidRecyclerViewAdapter extends RecyclerView.Adapter<RapidRecyclerViewHolder> {
    //------ Static ------
    private static Map<String, Integer> viewTypeIds = new ConcurrentHashMap<String, Integer>(); // Template name / Template type number binding table.
    private static Map<Integer, String> viewTypeNames = new ConcurrentHashMap<Integer, String>(); // Template type number/ Template name binding table.

    //------ Data ------
    private List<Map<String, Var>> itemData = new ArrayList<Map<String, Var>>(); // Binding data of each item.
    /**
     * Must stay the same length as itemData, because every position indexes both lists.
     */
    private List<String> itemIds = new ArrayList<String>(); // Template ids of each item.

    //------ Temporary data ------
    private Map<Integer, Boolean> viewShown = new ConcurrentHashMap<Integer, Boolean>(); // Stores whether the view is already displayed. If YES, the view show event is not sent again.

    //------ footer ------
    private String footerTemplate = null; // Footer item template name.
    /**
     * Stays null until setFooter runs. setDefaultData drops its values while it is null.
     */
    private Map<String, Var> footerData = null; // Data footer item.

    //------ Action Callback ------
    private ICustomClick customClick = null; // Click to trigger a callback event.
    private IRapidActionListener actionListener = null; // Action listener passed to the loaded views.

    //------ Footer state ------
    private boolean footerEnabled = false; // Footer Enable state.

    //------ group control ------
    private boolean cacheEnabled = false; // The boolean flag enabled by the cache.

    //-------path-----
    private String pathPrefix = null;
    /**
     * Cached for stripPathPrefix. It stays 0 while no prefix is set.
     */
    private int pathPrefixLength = 0;

    //=====================================================================
    //Method: Private.
    //=====================================================================
    /**
     * Append one item built from a lua table of bound data.
     * @param id Item item ID.
     * @param table Item item association.
     */
    private void addItemsFromTable(String id, LuaTable table) {
        // next(NIL) returns the first entry, and next(lastKey) returns the one after it. A nil key
        // means the table is done.
        LuaValue currentKey = LuaValue.NIL; // Use to iterate through data.

        Map<String, Var> dataMap = new ConcurrentHashMap<String, Var>(); // Bind data to map.

        // Iterate nodes in the list.
        while (true) {
            Varargs varargs = table.next(currentKey);

            // The loop ends when there is no more data.
            currentKey = varargs.arg1();
            if (currentKey.isnil()) {
                break;
            }

            // From data to data binding, process String related data.
            LuaValue value = varargs.arg(2);

            // Construct the attributes of the bound data.
            Var dataValue = null;
            // A Var passed as userdata is stored without wrapping. Any other value is wrapped in a
            // new Var.
            if (value.isuserdata() && value.touserdata() instanceof Var) {
                dataValue = (Var)value.touserdata();
            } else {
                dataValue = new Var(value);
            }

            // String to bind data.
            if (currentKey.isstring()) {
                dataMap.put(currentKey.toString(), dataValue);
            }
        }

        // Bind it to the item Item itemData.
        itemIds.add(id);
        itemData.add(dataMap);
    }

    /**
     * Set the click listener.
     * @param holder Binding rapid View-holder.
     * @param viewIndex Index that triggers the view.
     */
    private void bindClickListener(RapidRecyclerViewHolder holder, int viewIndex) {
        // The placeholder views is not bound to click events.
        holder.setClickListener(customClick, viewIndex);
    }

    /**
     * Prepend the path prefix to the template name.
     * @param templateName Template name.
     * @return Template name added to the path.
     */
    private String withPathPrefix(String templateName) {
        if (templateName == null) {
            return null;
        }
        if (pathPrefix == null) {
            return templateName;
        } else {
            // Example: prefix "a/" with "list.xml" gives "a/list.xml".
            return pathPrefix + templateName;
        }
    }

    /**
     * Remove the path prefix from the template name.
     * @param templateName Template name for path removal.
     * @return Removed template name.
     */
    private String stripPathPrefix(String templateName) {
        if (templateName == null) {
            return null;
        }
        if (pathPrefix == null) {
            return templateName;
        } else {
            // Expects a name built by withPathPrefix with the current prefix. Example:
            // "a/list.xml" minus 2 characters gives "list.xml".
            return templateName.substring(pathPrefixLength); // Directly truncate the path prefix.
        }
    }

    /**
     * Index var.
     */
    private void bindIndexVar(IRapidView view, int index) {
        // Written before the item's own values, so an item key named "index" replaces it.
        view.getParser().getBinder().update("index", new Var(index));
    }

    //=====================================================================
    //Method: Public.
    //=====================================================================
    /**
     * Load data from tables.
     * @param ids Id table.
     * @param data Data table.
     */
    public void loadFromTables(LuaTable ids, LuaTable data) {
        // Both keys start at NIL, so the first next() on each table returns its first entry.
        LuaValue currentKey = LuaValue.NIL; // Key passed to the id table iteration.
        LuaValue dataTableKey = currentKey; // Key passed to the data table iteration.

        // Verification data.
        if (ids == null || data == null) {
            return;
        }
        if (!ids.istable() || !data.istable()) {
            return;
        }

        // Iterate nodes in the list. Each table is advanced with the key it last returned itself.
        while (true) {
            Varargs idVarargs = ids.next(currentKey); // Iterate through the id list.
            Varargs dataVarargs = data.next(dataTableKey); // Iterate through the data binding set.

            // The loop ends when there is no more data.
            currentKey = idVarargs.arg1();
            dataTableKey = dataVarargs.arg1();
            // Stops at the end of whichever table runs out first. Entries left in the other table
            // are ignored.
            if (currentKey.isnil() || dataTableKey.isnil()) {
                break;
            }

            // From item document ID to binding data.
            LuaValue idValue = idVarargs.arg(2);
            LuaValue dataValue = dataVarargs.arg(2);

            // Processing of Item ID and table-type binding data.
            if (idValue.isstring()) {

                // Table-type binding data.
                if (dataValue.istable()) {
                    addItemsFromTable(idValue.toString(), dataValue.checktable());
                }

                // Userdata-type binding data.
                if (dataValue.isuserdata()) {

                    // Get the userdata object.
                    Object dataObject = dataValue.checkuserdata();

                    // The id is appended before the data is resolved.
                    itemIds.add(idValue.toString());

                    // Unwrap a Var, otherwise use the object as the map itself.
                    if (dataObject instanceof Var) {

                        // A Var holding an object that is not a Map throws ClassCastException
                        // here. The value types inside the map are not checked.
                        Map<String, Var> dataMap = (Map<String, Var>)((Var)dataObject).getObject();
                        itemData.add(dataMap);

                    } else {

                        // The caller's map object itself is stored, so later setItemData changes
                        // show up in that map.
                        Map<String, Var> dataMap = (Map<String, Var>) dataObject; // Unchecked cast.
                        itemData.add(dataMap);

                    }

                }
            }

        }

        // A full refresh is sent even when no entry was added.
        notifyDataSetChanged();
    }

    /**
     * Refresh data from tables.
     * @param ids Id table.
     * @param data Data table.
     * @param resetFirst Reset before refresh? If yes, reset first; If not, append directly.
     */
    public void reloadFromTables(LuaTable ids, LuaTable data, Boolean resetFirst) {
        // resetFirst must not be null, because unboxing a null Boolean throws
        // NullPointerException.
        if (resetFirst) {
            itemData.clear();
            itemIds.clear();
            viewShown.clear(); // Clears the shown-state cache.
        }
        loadFromTables(ids, data);
    }

    /**
     * Set the default data in FooterView.
     * @param key footerView data key.
     * @param value footerView data value.
     */
    public void setDefaultData(String key, Object value) {
        // Null check, data security for parsing.
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }

        // Save footerView-type data.
        if (footerData == null) {
            // Values are dropped until setFooter has created footerData.
            return;
        }

        // Traverse and bind data according to data type.
        // Every stored value triggers a refresh.
        if (value instanceof String) {
            footerData.put(key, new Var((String)value));
        } else if (value instanceof Long) {
            footerData.put(key, new Var((Long)value));
        } else if (value instanceof Integer) {
            footerData.put(key, new Var((Integer)value));
        } else if (value instanceof Double) {
            footerData.put(key, new Var((Double)value));
        } else if (value instanceof Boolean) {
            footerData.put(key, new Var((Boolean)value));
        } else {
            // Any other object is wrapped as is.
            footerData.put(key, new Var(value));
        }
        notifyDataSetChanged();
    }

    /**
     * Change the data of a specific item.
     * @param index Index.
     * @param key Item key.
     * @param value Item value.
     */
    public void setItemData(int index, String key, Object value) {
        // An index out of range throws IndexOutOfBoundsException before any null check runs.
        Map<String, Var> data = itemData.get(index);

        // Null check, data security for parsing.
        if (data == null) {
            return;
        }
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }

        //Change map data.
        data.put(key, new Var(value));

        // Notifies the caller to refresh the data.
        notifyItemChanged(index);
    }

    /**
     * Batch change the data of a specific item by lua table.
     * @param index Index.
     * @param table Data table of lua.
     */
    public void setItemDataFromTable(int index, LuaTable table) {

        // An index out of range throws IndexOutOfBoundsException before the table is checked.
        Map<String, Var> data = itemData.get(index);

        // Null check, data security for parsing.
        if (data == null) {
            return;
        }
        if (table == null) {
            return;
        }

        // Traverse the data table to change the map of the previous table.
        for (LuaValue key : table.keys()) {

            // Get data of value of key.
            LuaValue value = table.get(key);

            Var dataVar = null;

            // Reuse an existing Var.
            if (value.isuserdata() && value.touserdata() instanceof Var) {

                dataVar = (Var)value.touserdata();

            }

            // Wrap the value in a new Var.
            else {
                dataVar = new Var(value);
            }

            // Put data into the map corresponding to key.
            if (key.isstring()) {

                data.put(key.toString(), dataVar);

            }

        }

        // Notifies the caller to refresh the data.
        notifyItemChanged(index);
    }

    /**
     * Complete the cleaning of data.
     */
    public void clear() {
        itemData.clear();
        itemIds.clear();
        viewShown.clear();
        notifyDataSetChanged();
    }

    /**
     * Get all item data.
     * @return All item data are in the form of bound pairs.
     */
    public List<Map<String, Var>> getItemData() {
        // Returns the live list. Changes made through it send no notify and must keep itemIds
        // parallel.
        return itemData;
    }

    public List<String> getItemIds() {
        return itemIds;
    }


    /**
     * Override inherits from Adapter methods.
     */
    @Override
    public int getItemCount() {
        // The footer counts only when it is enabled and has a template. It is always the last
        // position.
        if(footerEnabled && footerTemplate != null) {
            return itemIds.size() + 1;
        }
        return itemIds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to itemIds.size() is the footer. Names get the path prefix inside
        // getOrCreateViewType.
        return getOrCreateViewType(position == itemIds.size() ? footerTemplate : itemIds.get(position));
    }

    /**
     * Get the corresponding template name from the item type.
     * @param viewType Item type.
     * @return Template name.
     */
    public String getTemplateName(int viewType) {
        // Returns the prefixed name, or null for a type never created.
        return viewTypeNames.get(viewType);
    }

    /**
     * Obtains the corresponding template type through the name of the item item.
     * @param id Item item id.
     * @return Template type.
     */
    public int getTypeIdOf(String id) {
        // The id is looked up exactly as given, without withPathPrefix. While a prefix is set,
        // pass the prefixed name.
        return viewTypeIds.get(id); //If it encounters a template that has not been initialized before, it may trigger a null pointer exception.
    }

    /**
     * Get and create the corresponding item type through the document file name.
     * @param fileName Document file name. Please pass footerTemplate as file name to get the type of footerTemplate.
     * @return Item type.
     */
    public int getOrCreateViewType(String fileName) {

        // Get a type.
        Integer viewType = viewTypeIds.get(withPathPrefix(fileName));

        // If you haven't seen it before, create a new type.
        if(viewType != null) {
            return viewType;
        }else{
            // Numbers are dense from 0. Example: with two templates registered, the next one gets
            // 2.
            Integer typeId = (Integer)viewTypeIds.size();
            // Both maps store the prefixed name, so they stay exact inverses of each other.
            viewTypeIds.put(withPathPrefix(fileName), typeId);
            viewTypeNames.put(typeId, withPathPrefix(fileName));
            return typeId;
        }

    }

    /**
     * Hide the FooterView.
     */
    public void hideFooter() {
        footerEnabled = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RapidRecyclerViewHolder holder, int itemIndex) {

        // A placeholder holder has no rapid view, so nothing is bound to it.
        IRapidView view = holder.getRapidView();

        if (view == null) {
            return;
        }

        // Bind the click update event.
        bindClickListener(holder, itemIndex);

        // Get the current item data.
        Map<String, Var> data = (itemIndex == itemIds.size() ? footerData : itemData.get(itemIndex));

        // Start loading data.
        view.getParser().getTaskCenter().notify(IRapidNode.HOOK_TYPE.enum_data_start, "");

        // Load data.
        bindIndexVar(view, itemIndex); //Puts the current element index into the index variable.
        // Values are only added or overwritten here. Keys set by an earlier bind of a recycled
        // view stay in the binder.
        for (Map.Entry<String, Var> entry : data.entrySet()) {
            view.getParser().getBinder().update(entry.getKey(), entry.getValue());
        }
        // Refresh runs once, after all values are in place.
        view.getParser().refresh();
        // Finish loading data.
        view.getParser().getTaskCenter().notify(IRapidNode.HOOK_TYPE.enum_data_end, "");

        // Show view.
        if (viewShown.get(itemIndex) == null) {
            view.getParser().getTaskCenter().notify(IRapidNode.HOOK_TYPE.enum_view_show, "");
            viewShown.put(itemIndex, true);
        }
    }

    @Override
    public RapidRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        IRapidView view;

        // Remove the path from the template name.
        String fileName = stripPathPrefix(viewTypeNames.get(itemType));

        // Templates ending in .xml are loaded through the runtime cache pool.
        if(fileName.length() > 4 && fileName.substring(fileName.length() - 4, fileName.length()).compareToIgnoreCase(".xml") == 0) { //Determine whether the document type is.XML to use cache controlled loading.

            view = RapidRuntimeCachePool.getInstance().getObject(pathPrefix, fileName, cacheEnabled)
                    .load(
                            HandlerUtils.getHandler(),
                            parent.getContext(),
                            RecyclerViewLayoutParams.class,
                            null,
                            actionListener // Listen callback.
                    );

        } else {

            // Regular loading, not using cache control loading.
            view = RapidLoader.load(
                    fileName,
                    HandlerUtils.getHandler(),
                    parent.getContext(),
                    RecyclerViewLayoutParams.class,
                    null,
                    actionListener // Listen callback.
            );

        }

        // If loading fails, an ImageView stands in so the RecyclerView still gets a holder. That
        // holder skips binding and clicks.
        if(view == null) {
            return new RapidRecyclerViewHolder(
                    parent.getContext(),
                    new ImageView(parent.getContext()) // Placeholder view.
            );
        }

        // Put the created View into the View.tag, and return to the View when needed.
        view.getView().setLayoutParams(view.getParser().getParams().getLayoutParams());
        // The tag holds the IRapidView. Placeholders carry the tag "NONE" instead.
        view.getView().setTag(view);

        return new RapidRecyclerViewHolder(parent.getContext(), view);
    }

    /**
     * Set the action listener passed to the loaded views.
     */
    public void setActionListener(IRapidActionListener listener) {
        actionListener = listener;
    }

    /**
     * Listening for clicks.
     */
    public void setCustomClick(ICustomClick l) {
        customClick = l;
    }

    /**
     * Sends no notify, so the caller must refresh. Null or mismatched lists leave the adapter
     * empty.
     */
    public void setItems(List<Map<String, Var>> data, List<String> ids) {
        itemData.clear();
        itemIds.clear();
        viewShown.clear();
        if(data != null && ids != null && data.size() == ids.size()) {
            // The list entries are copied, but the maps inside them are the caller's own objects.
            itemData.addAll(data);
            itemIds.addAll(ids);
        }
    }
    /**
     * Set the data and display and loading information of the footerView item.
     * @param template Footer template path and name. A null template is ignored.
     * @param data Data to bind.
     */
    public void setFooter(String template, Map<String, Var> data) {

        // Ignore a null template.
        if (template == null) {
            // A null template changes nothing and keeps any earlier footer.
            return;
        }

        // Check the input data.
        if (data == null) {
            // An empty map lets the footer bind and lets setDefaultData store values.
            data = new ConcurrentHashMap<String, Var>();
        }

        // Set data.
        footerTemplate = template;
        footerData = data;

        // Show the footer.
        footerEnabled = true;

        // notifyDataSetChanged notification.
        notifyDataSetChanged();
    }

    /**
     * Set the flag for cache enablement.
     * @param enabled true is Enable cache.
     */
    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /**
     * Set the path prefix and save the prefix string and length.
     * @param prefix Path prefix.
     */
    public void setPathPrefix(String prefix) {
        // A null or empty prefix is ignored and the earlier prefix stays. Once set, a prefix
        // cannot be cleared here.
        if(prefix != null && prefix.compareTo("") != 0) {
            pathPrefix = prefix;
            pathPrefixLength = prefix.length();
        }
    }

    /**
     * Display the Footer.
     */
    public void showFooter() {
        footerEnabled = true;
        notifyDataSetChanged();
    }

    //=====================================================================
    //Method: Optimization.
    //=====================================================================
    /**
     * Add a single item record.
     * @param id Item item ID.
     * @param data Binding data for a single item. Maps can be reused.
     */
    public void addItem(String id, Map<String, Var> data) {
        // The id and the data are appended together so the lists stay parallel.
        itemIds.add(id);
        itemData.add(data);
        notifyDataSetChanged();
    }

    /**
     * Adds one item built from a lua table of bound data.
     * @param id Item item ID.
     * @param table Item item association.
     * @param resetFirst Reset before refresh? If yes, reset first; If not, append directly.
     */
    public void setItemsFromTable(String id, LuaTable table, Boolean resetFirst) {
        // Reset.
        if (resetFirst) {
            itemData.clear();
            itemIds.clear();
            viewShown.clear(); // Clears the shown-state cache.
        }

        // The reset above has already run even when the input is rejected, and no notify is sent
        // then.
        if ((id == null) || (table == null) || !table.istable()) {
            return;
        }

        addItemsFromTable(id, table);

        notifyDataSetChanged();
    }

    /**
     * Batch set data.
     */
    public void addItems(List<Map<String, Var>> data, List<String> id, boolean resetFirst) {

        // Reset.
        if (resetFirst) {
            itemData.clear();
            itemIds.clear();
            viewShown.clear();
        }

        if(data != null && id != null && data.size() == id.size()) {
            itemData.addAll(data);
            itemIds.addAll(id);

            notifyDataSetChanged();

        } else {
            // When the input is rejected, a refresh is sent only if the reset emptied the lists.
            if(resetFirst) {
                notifyDataSetChanged();
            }
        }

    }

}
