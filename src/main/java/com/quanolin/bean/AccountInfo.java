/*
 * Holds an account's profile as plain mutable fields: strings, a nested MetaBean with creation and
 * update strings, and an untyped tag list. There is no logic or validation. Every getter returns
 * exactly what the matching setter stored, and returns null until that setter has been called.
 */
package com.quanolin.bean;

import java.util.List;

public class AccountInfo {

   private String avatar;

   private String company;

   private String imToken;

   /**
    * Stays null until setMeta is called, so callers of getMeta must handle a missing MetaBean.
    */
   private MetaBean meta;

   private String nick;

   private String open_id;

   private String product;

   private String third_party;

   private String username;

   private String uuuid;

   /**
    * The wildcard type lets setTags accept a list of any element type, but readers get its
    * elements back only as Object.
    */
   private List<?> tags;

   public String getAvatar() {
      return avatar;
   }

   public String getCompany() {
      return company;
   }

   public String getImToken() {
      return imToken;
   }

   public MetaBean getMeta() {
      return meta;
   }

   public String getNick() {
      return nick;
   }

   public String getOpen_id() {
      return open_id;
   }

   public String getProduct() {
      return product;
   }

   /**
    * Returns the stored list itself, so changes a caller makes to it are visible through this
    * object.
    */
   public List<?> getTags() {
      return tags;
   }

   public String getThird_party() {
      return third_party;
   }

   public String getUsername() {
      return username;
   }

   public String getUuuid() {
      return uuuid;
   }

   public void setAvatar(String avatar) {
      this.avatar = avatar;
   }

   public void setCompany(String company) {
      this.company = company;
   }

   public void setImToken(String imToken) {
      this.imToken = imToken;
   }

   public void setMeta(MetaBean meta) {
      this.meta = meta;
   }

   public void setNick(String nick) {
      this.nick = nick;
   }

   public void setOpen_id(String open_id) {
      this.open_id = open_id;
   }

   public void setProduct(String product) {
      this.product = product;
   }

   public void setTags(List<?> tags) {
      this.tags = tags;
   }

   public void setThird_party(String third_party) {
      this.third_party = third_party;
   }

   public void setUsername(String username) {
      this.username = username;
   }

   public void setUuuid(String uuuid) {
      this.uuuid = uuuid;
   }

   /**
    * As a static nested class it can be created on its own, without an enclosing AccountInfo. Its
    * two timestamps are kept as raw strings and are never parsed here.
    */
   public static class MetaBean {

      private String createAt;
      private String updateAt;

      public String getCreateAt() {
         return createAt;
      }

      public String getUpdateAt() {
         return updateAt;
      }

      public void setCreateAt(String createAt) {
         this.createAt = createAt;
      }

      public void setUpdateAt(String updateAt) {
         this.updateAt = updateAt;
      }
   }
}
