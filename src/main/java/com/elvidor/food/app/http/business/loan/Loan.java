/*
 * Models a loan record whose line items arrive as a JSON string, demo_array, and become typed
 * DemoArrayBean objects on first access. getDemoArray parses that string with Gson once and caches
 * the list in demoArray. A later setDemo_array is not reflected until setDemoArray replaces or
 * nulls the cache. Each DemoArrayBean groups one type with its supplier and a list of DetailBean
 * food rows carrying name, amount and unit. All three classes implement Serializable.
 */
package com.elvidor.food.app.http.business.loan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.ui.common.CommonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Loan implements Serializable {

    /**
     * The raw fields below keep the server's names and are all Strings, is_inuse included, so Gson
     * fills them by matching field names.
     */
    private String id;

    private String demo_name;

    private String demo_pic;

    private String create_at;

    private String is_inuse;

    /**
     * JSON array text holding the line items; it is the only source for getDemoArray's parse.
     */
    private String demo_array;

    public Object getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDemo_name() {
        return demo_name;
    }

    public void setDemo_name(String demo_name) {
        this.demo_name = demo_name;
    }

    public String getDemo_pic() {
        return demo_pic;
    }

    public void setDemo_pic(String demo_pic) {
        this.demo_pic = demo_pic;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getIs_inuse() {
        return is_inuse;
    }

    public void setIs_inuse(String is_inuse) {
        this.is_inuse = is_inuse;
    }

    public String getDemo_array() {
        return demo_array;
    }

    public void setDemo_array(String demo_array) {
        this.demo_array = demo_array;
    }

    /**
     * Cache of the parsed demo_array. Null means not yet parsed, and getDemoArray fills it on its
     * next call.
     */
    private ArrayList<DemoArrayBean> demoArray;

    /**
     * @return 转换后的demoArray
     */
    public ArrayList<DemoArrayBean> getDemoArray() {
        if(demoArray == null) {
            // An empty demo_array, as CommonUtil.isEmpty decides, yields an empty list rather than
            // null, so callers can iterate without checks.
            if(CommonUtil.isEmpty(demo_array)) {
                demoArray = new ArrayList<>();
            } else {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Loan.DemoArrayBean>>(){}.getType();
                // Gson maps JSON keys to the bean field names. For example,
                // [{"type_name":"veg","detail":[{"food_name":"carrot"}]}] gives one bean whose
                // detail holds one row.
                demoArray = gson.fromJson(demo_array, type);
            }
        }

        return demoArray;
    }

    public void setDemoArray(ArrayList<DemoArrayBean> demoArray) {
        this.demoArray = demoArray;
    }

    @Override
    public String toString() {
        // getDemoArray runs before demoArray is read later in this expression, so the field is
        // non-null by then. detail.size counts only the first bean's rows: it is 0 when there are
        // no beans or the first bean's detail is null.
        return "id:" + id
                + "demo_name" + demo_name + "demo_pic" + demo_pic
                + "create_at" + create_at
                + "is_inuse" + is_inuse
                + "demo_array" + demo_array
                + "demo_array.size" + getDemoArray().size()
                + "detail.size" + (demoArray.isEmpty() || demoArray.get(0).detail == null ? 0 : demoArray.get(0).detail.size());
    }

    /**
     * One line item: a type with its supplier's id, name and mobile, plus its food rows.
     */
    public static class DemoArrayBean implements Serializable {

        private String type_name;
        private int type_id;
        private int supplier_id;
        private String supplier_name;
        private String supplier_mobile;
        /**
         * Left null when the JSON has no detail key; getDetail replaces null on demand.
         */
        private List<DetailBean> detail;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(int supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public String getSupplier_mobile() {
            return supplier_mobile;
        }

        public void setSupplier_mobile(String supplier_mobile) {
            this.supplier_mobile = supplier_mobile;
        }

        /**
         * 填充联系人
         * @param contact the contact
         */
        public void setSupplier(Contact contact) {
            // Copies mobile, id and name from the contact, so contact must be non-null.
            this.supplier_mobile = contact.mobile;
            this.supplier_id = contact.id;
            this.supplier_name = contact.name;
        }

        public List<DetailBean> getDetail() {
            // Stores the new empty list in the field, so items a caller adds to the returned list
            // stay on this bean.
            if(detail == null) {
                detail = new ArrayList<>();
            }

            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * @return 用逗号隔开的食材名
         */
        public String getDetailName() {
            // Reads the field directly, so a bean with no rows returns "" without creating a list.
            if(detail == null) {
                return "";
            }

            // Joins food names with the full-width comma "，". For example, names A, B and C give
            // "A，B，C". A null name is appended as the text "null".
            StringBuffer result = new StringBuffer();
            for(DetailBean detailBean : detail) {
                if(result.length() > 0) {
                    result.append("，");
                }
                result.append(detailBean.getFood_name());
            }

            return result.toString();
        }

        /**
         * One food row: name, id, amount as text, and unit.
         */
        public static class DetailBean implements Serializable {

            private String food_name;
            private int food_id;
            private String food_value;

            public String getFood_name() {
                return food_name;
            }

            public void setFood_name(String food_name) {
                this.food_name = food_name;
            }

            public int getFood_id() {
                return food_id;
            }

            public void setFood_id(int food_id) {
                this.food_id = food_id;
            }

            public String getFood_value() {
                // A missing amount reads as "0", so display code always gets a number string.
                return food_value == null ? "0" : food_value;
            }

            public void setFood_value(String food_value) {
                this.food_value = food_value;
            }

            private String unit_name;
            private int unit_id;

            public String getUnit_name() {
                // A missing unit reads as "", never null.
                return unit_name == null ? "" : unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public int getUnit_id() {
                return unit_id;
            }

            public void setUnit_id(int unit_id) {
                this.unit_id = unit_id;
            }

            /**
             * Transient, so Gson and Java serialization skip it. After Java deserialization it
             * reads 0, not -1, because field initializers of a Serializable class are not rerun.
             */
            public transient int addPosition = -1; // 不参与序列化
        }
    }
}
