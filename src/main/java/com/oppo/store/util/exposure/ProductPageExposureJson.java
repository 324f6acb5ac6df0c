/*
 * Collects a product's details into string fields and writes them into itself as a JSON object for
 * exposure reporting. The setters only store values. Nothing reaches the JSON until
 * getProductExposureJson or getProductLiteExposureJson is called; each copies its own set of
 * fields under fixed keys and returns this same instance. Both methods write into one shared map,
 * so calling both leaves the union of their keys, and a later call overwrites values written by an
 * earlier one.
 */
package com.oppo.store.util.exposure;

import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.oppo.store.entity.IBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPageExposureJson extends JSONObject implements IBean {
   private String product_ID_SPU;
   private String product_ID;
   private String product_name;
   private String promotion_type;
   private String first_category;
   private String second_category;
   private String bty_type;

   private String dot_type;
   private String dot_number;
   /**
    * Starts non-null, so the search_id key is written even when setSearch_id is never called,
    * while the other fields start null.
    */
   private String search_id = "";

   private String price;
   private String market_price;
   private String color;
   private String config;
   private String track_id;
   private String productpage_category;

   public String getDot_type() {
      return dot_type;
   }

   public String getDot_number() {
      return dot_number;
   }

   public String getBty_type() {
      return bty_type;
   }

   /**
    * Builds the full exposure payload, including the dot and search fields and the transparent
    * value, which is read from SensorsBean at call time rather than stored. With org.json, putting
    * a null value removes the key, so unset fields are left out rather than written as null.
    */
   public JSONObject getProductExposureJson() {
      try {
         put("product_ID_SPU", product_ID_SPU);
         put("product_ID", product_ID);
         put("first_category", first_category);
         put("second_category", second_category);
         put("promotion_type", promotion_type);
         put("product_name", product_name);
         put("bty_type", bty_type);
         put("dot_type", dot_type);
         put("dot_number", dot_number);
         put("transparent", SensorsBean.Companion.getTransparent());
         put("search_id", search_id);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return this;
   }


   /**
    * Builds the lighter payload with page category, track id, price, market price, color and
    * config, but without the dot, search or transparent keys. Keys left by an earlier
    * getProductExposureJson call stay in the map, since both methods write into the same object.
    */
   public JSONObject getProductLiteExposureJson() {
      try {
         put("productpage_category", productpage_category);
         put("track_id", track_id);
         put("product_ID_SPU", product_ID_SPU);
         put("product_ID", product_ID);
         put("first_category", first_category);
         put("second_category", second_category);
         put("price", price);
         put("market_price", market_price);
         put("color", color);
         put("config", config);
         put("promotion_type", promotion_type);
         put("bty_type", bty_type);
         put("product_name", product_name);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return this;
   }

   public String getFirst_category() {
      return first_category;
   }

   public String getSecond_category() {
      return second_category;
   }

   public String getProduct_ID() {
      return product_ID;
   }

   public String getProduct_ID_SPU() {
      return product_ID_SPU;
   }

   public String getPromotion_type() {
      return promotion_type;
   }

   public String getProduct_name() {
      return product_name;
   }

   public String getSearch_id() {
      return search_id;
   }

   /**
    * Setters change only the field. Call a builder method again to bring the JSON up to date.
    */
   public void setDot_type(String dot_type) {
      this.dot_type = dot_type;
   }

   public void setDot_number(String dot_number) {
      this.dot_number = dot_number;
   }

   public void setBty_type(String bty_type) {
      this.bty_type = bty_type;
   }

   public void setFirst_category(String first_category) {
      this.first_category = first_category;
   }

   public void setSecond_category(String second_category) {
      this.second_category = second_category;
   }

   public void setProduct_ID(String product_ID) {
      this.product_ID = product_ID;
   }

   public void setProduct_ID_SPU(String product_ID_SPU) {
      this.product_ID_SPU = product_ID_SPU;
   }

   public void setPromotion_type(String promotion_type) {
      this.promotion_type = promotion_type;
   }

   public void setProduct_name(String product_name) {
      this.product_name = product_name;
   }

   public void setSearch_id(String search_id) {
      this.search_id = search_id;
   }

   public String getPrice() {
      return price;
   }

   public void setPrice(String price) {
      this.price = price;
   }

   public String getMarket_price() {
      return market_price;
   }

   public void setMarket_price(String market_price) {
      this.market_price = market_price;
   }

   public String getColor() {
      return color;
   }

   public void setColor(String color) {
      this.color = color;
   }

   public String getConfig() {
      return config;
   }

   public void setConfig(String config) {
      this.config = config;
   }

   public String getTrack_id() {
      return track_id;
   }

   public void setTrack_id(String track_id) {
      this.track_id = track_id;
   }

   public String getProductpage_category() {
      return productpage_category;
   }

   public void setProductpage_category(String productpage_category) {
      this.productpage_category = productpage_category;
   }
}
