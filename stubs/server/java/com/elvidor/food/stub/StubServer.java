/*
 * 替身：代替 app 的线上后台（Arguments.SERVER_SERVICE 所指的 HTTP 服务）和它的短信网关。
 * 用 JDK 的 com.sun.net.httpserver 和 Gson 写成，数据都在内存里，启动时从 stub_seed.json 读入。
 * 只回应各个 Loader 调用的路径：表单 POST，回 BaseResponse 格式的 JSON
 * （成功 errcode 0，数据在 data；失败 errcode 非 0，原因在 errmsg）。
 */
package com.elvidor.food.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    /** 与 app 的 DateFormatUtil 相同的时间格式 */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** 横幅占位图的路径 */
    private static final String BANNER_PIC = "banner/pic.png";

    private final HttpServer mServer;
    private final JsonObject mData; // 用户、店铺、部门、供应商、单位、横幅、模板、采购单、出库单
    private final Map<String, String> mCodes = new HashMap<>(); // 手机号 -> 最近发出的验证码
    private final Random mRandom = new Random();
    private byte[] mBannerPng;
    private int mNextId = 1000; // 初始数据的 id 都小于 1000

    private StubServer(HttpServer server) throws IOException {
        mServer = server;
        mData = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stub_seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // demo_array 按 app 的约定以 JSON 字符串传送
        for (String key : new String[]{"templates", "loans"}) {
            for (JsonElement loan : list(key)) {
                loan.getAsJsonObject().addProperty("demo_array", loan.getAsJsonObject().get("demo_array").toString());
            }
        }
        for (JsonElement banner : list("banners")) {
            banner.getAsJsonObject().addProperty("banner_pic", baseUrl() + str(banner, "banner_pic"));
        }
        // 纯色占位图
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[750 * 300];
        Arrays.fill(pixels, 0x2FDFBD);
        image.setRGB(0, 0, 750, 300, pixels, 0, 750);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        mBannerPng = out.toByteArray();
        mServer.createContext("/", this);
        mServer.start();
    }

    /**
     * 在 127.0.0.1 上启动，port 为 0 时用任一空闲端口
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * 最近发给该手机号的验证码，没发过为 null
     */
    public synchronized String lastCode(String mobile) {
        return mCodes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7081);
        System.out.println("替身后台已启动：" + server.baseUrl());
        Thread.currentThread().join();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.equals(BANNER_PIC)) {
            send(exchange, 200, "image/png", mBannerPng);
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, count);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                form.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"),
                        URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        JsonObject result = new JsonObject();
        try {
            JsonElement data = answer(path, form);
            if (data == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", "没有这个接口".getBytes(StandardCharsets.UTF_8));
                return;
            }
            result.addProperty("errcode", 0);
            result.addProperty("errmsg", "");
            result.add("data", data);
        } catch (Refusal e) {
            result.addProperty("errcode", e.mCode);
            result.addProperty("errmsg", e.getMessage());
        } catch (RuntimeException e) { // 缺参数、参数格式不对
            result.addProperty("errcode", -12);
            result.addProperty("errmsg", "非法请求");
        }
        send(exchange, 200, "application/json; charset=UTF-8", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String path, Map<String, String> form) {
        switch (path) {
            case "users/send_mobile_code":
                return sendCode(form.get("mobile"));
            case "users/login":
                return login(form.get("mobile"), form.get("code"), form.get("role"));
            case "users/edit_user_info":
                return editUserInfo(form);
            case "users/get_suppliers":
                return suppliers(form.get("user_id"));
            case "users/get_search_suppliers":
                return searchSuppliers(form.getOrDefault("mobile", ""), form.getOrDefault("name", ""));
            case "users/add_suppliers":
                return addSupplier(form.get("user_id"), form.get("mobile"), form.getOrDefault("name", ""));
            case "users/del_suppliers":
                return delSupplier(form.get("user_id"), form.get("supplier_id"));
            case "shop/create":
                return createShop(form.get("store_name"), form.get("user_id"), form.get("Parent_id"));
            case "department/create":
                return createDepartment(form.get("store_id"), form.get("department"));
            case "department/lists":
                return filter(list("departments"), "store_id", form.get("store_id"));
            case "staff/lists":
                return filter(filter(list("users"), "shop_id", form.get("store_id")), "depart_id", form.get("depart_id"));
            case "library/get_all_unit":
                return list("units");
            case "banner/get_all_banners":
                return list("banners");
            case "loan/get_model_demos":
                return list("templates");
            case "loan/get_models":
                return filter(list("loans"), "shop_id", form.get("shop_id"));
            case "loan/create_loan":
                return createLoan(form.get("user_id"), form.get("loan_detail"), form.get("shop_id"));
            case "loan/get_loans_by_time":
                return loansByTime(form.get("user_id"), form.get("start_time"), form.get("end_time"));
            default:
                return null;
        }
    }

    /**
     * 生成新验证码并“发短信”：打印出来
     */
    private JsonElement sendCode(String mobile) {
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Refusal(-15, "手机号格式不正确");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(mobile, code);
        System.out.println("【短信】" + mobile + " 的验证码：" + code);
        return new JsonPrimitive("验证码已发送");
    }

    /**
     * 验证码对了就登录，没注册过的手机号先注册（角色为 role）
     */
    private JsonElement login(String mobile, String code, String role) {
        if (!code.equals(mCodes.get(mobile))) {
            throw new Refusal(1, "验证码错误");
        }
        JsonObject user = find(list("users"), "mobile", mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", mNextId++);
            user.addProperty("mobile", mobile);
            for (String key : new String[]{"name", "face_pic", "shop_id", "depart_id", "power"}) {
                user.addProperty(key, "");
            }
            user.addProperty("role_type", role);
            user.addProperty("is_register", "0");
            list("users").add(user);
        }
        user.addProperty("last_login", new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        return user;
    }

    /**
     * 只改请求里带了的字段
     */
    private JsonElement editUserInfo(Map<String, String> form) {
        JsonObject user = find(list("users"), "id", form.get("user_id"));
        if (user == null) {
            throw new Refusal(1, "用户不存在");
        }
        for (String key : new String[]{"face_pic", "name", "role_type"}) {
            if (form.containsKey(key)) {
                user.addProperty(key, form.get(key));
            }
        }
        return new JsonPrimitive("修改成功");
    }

    /**
     * 用户的供应商，是否注册按手机号现查
     */
    private JsonArray suppliers(String userId) {
        JsonObject all = mData.getAsJsonObject("suppliers");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        JsonArray suppliers = all.getAsJsonArray(userId);
        for (JsonElement supplier : suppliers) {
            supplier.getAsJsonObject().addProperty("is_register",
                    find(list("users"), "mobile", str(supplier, "mobile")) != null ? 0 : 1);
        }
        return suppliers;
    }

    /**
     * 手机号、名字都包含所给文字的注册用户，名字为 "0" 时不限名字
     */
    private JsonElement searchSuppliers(String mobile, String name) {
        JsonArray result = new JsonArray();
        for (JsonElement user : list("users")) {
            if (str(user, "mobile").contains(mobile) && (name.equals("0") || str(user, "name").contains(name))) {
                JsonObject contact = new JsonObject();
                contact.add("id", user.getAsJsonObject().get("id"));
                contact.addProperty("mobile", str(user, "mobile"));
                contact.addProperty("name", str(user, "name"));
                contact.addProperty("is_register", 0);
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * 注册用户的 id 就是它的用户 id，未注册的另发一个新 id；同一手机号不能加两次
     */
    private JsonElement addSupplier(String userId, String mobile, String name) {
        JsonArray suppliers = suppliers(userId);
        if (find(suppliers, "mobile", mobile) != null) {
            throw new Refusal(1, "该供应商已添加");
        }
        JsonObject user = find(list("users"), "mobile", mobile);
        JsonObject supplier = new JsonObject();
        supplier.addProperty("id", user != null ? user.get("id").getAsInt() : mNextId++);
        supplier.addProperty("u_id", Integer.parseInt(userId));
        supplier.addProperty("mobile", mobile);
        supplier.addProperty("name", name);
        supplier.addProperty("isNew", 1);
        supplier.addProperty("date", System.currentTimeMillis());
        suppliers.add(supplier);
        return new JsonPrimitive("添加成功");
    }

    private JsonElement delSupplier(String userId, String supplierId) {
        JsonArray suppliers = suppliers(userId);
        JsonObject supplier = find(suppliers, "id", supplierId);
        if (supplier == null) {
            throw new Refusal(1, "供应商不存在");
        }
        suppliers.remove(supplier);
        return new JsonPrimitive("删除成功");
    }

    /**
     * 新店铺的 id 记到用户的 shop_id 上
     */
    private JsonElement createShop(String name, String userId, String parentId) {
        JsonObject user = find(list("users"), "id", userId);
        if (user == null) {
            throw new Refusal(1, "用户不存在");
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("store_id", mNextId++);
        shop.addProperty("store_name", name);
        shop.addProperty("father_id", Integer.parseInt(parentId));
        list("shops").add(shop);
        user.addProperty("shop_id", str(shop, "store_id"));
        return shop;
    }

    private JsonElement createDepartment(String storeId, String name) {
        if (find(list("shops"), "store_id", storeId) == null) {
            throw new Refusal(1, "店铺不存在");
        }
        JsonObject department = new JsonObject();
        department.addProperty("id", mNextId++);
        department.addProperty("store_id", Integer.parseInt(storeId));
        department.addProperty("department", name);
        list("departments").add(department);
        return department;
    }

    /**
     * 采购单存为店铺的采购单之一，再按供应商拆成出库单（数量为空或 "0" 的食材不下单）
     */
    private JsonElement createLoan(String userId, String detail, String shopId) {
        JsonObject shop = find(list("shops"), "store_id", shopId);
        if (shop == null) {
            throw new Refusal(1, "店铺不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject loan = new JsonObject();
        loan.addProperty("id", String.valueOf(mNextId++));
        loan.addProperty("shop_id", shopId);
        loan.addProperty("demo_name", "采购单" + (filter(list("loans"), "shop_id", shopId).size() + 1));
        loan.addProperty("demo_pic", "");
        loan.addProperty("create_at", String.valueOf(now));
        loan.addProperty("is_inuse", "1");
        loan.addProperty("demo_array", detail);

        Map<Integer, JsonObject> orders = new LinkedHashMap<>(); // 供应商 id -> 出库单
        for (JsonElement element : new JsonParser().parse(detail).getAsJsonArray()) {
            JsonObject category = element.getAsJsonObject();
            JsonArray foods = new JsonArray();
            for (JsonElement food : category.has("detail") ? category.getAsJsonArray("detail") : new JsonArray()) {
                String value = str(food, "food_value");
                if (value.length() > 0 && !value.equals("0")) {
                    foods.add(food);
                }
            }
            if (foods.size() == 0) {
                continue;
            }
            int supplierId = category.get("supplier_id").getAsInt();
            JsonObject order = orders.get(supplierId);
            if (order == null) {
                order = new JsonObject();
                int id = mNextId++;
                order.addProperty("id", id);
                order.addProperty("user_id", Integer.parseInt(userId));
                order.addProperty("supplier_id", supplierId);
                order.addProperty("status", 1);
                order.addProperty("show_order_id", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id);
                order.addProperty("shop_id", shopId);
                order.addProperty("shop_name", str(shop, "store_name"));
                order.addProperty("create_at", String.valueOf(now));
                order.addProperty("remark", "");
                order.addProperty("supplier_name", str(category, "supplier_name"));
                order.addProperty("supplier_is_register",
                        find(list("users"), "mobile", str(category, "supplier_mobile")) != null ? 0 : 1);
                order.add("detail", new JsonArray());
                orders.put(supplierId, order);
            }
            JsonObject product = new JsonObject();
            product.add("product_id", category.get("type_id"));
            product.addProperty("product_name", str(category, "type_name"));
            product.addProperty("loan_data", foods.toString());
            order.getAsJsonArray("detail").add(product);
        }
        if (orders.isEmpty()) {
            throw new Refusal(1, "没有要采购的食材");
        }
        list("loans").add(loan);
        for (JsonObject order : orders.values()) {
            list("orders").add(order);
        }
        return new JsonPrimitive("下单成功");
    }

    /**
     * 用户在 [start_time, end_time) 内下的出库单，新的在前
     */
    private JsonElement loansByTime(String userId, String startTime, String endTime) {
        long start;
        long end;
        try {
            start = new SimpleDateFormat(TIME_FORMAT).parse(startTime).getTime();
            end = new SimpleDateFormat(TIME_FORMAT).parse(endTime).getTime();
        } catch (ParseException e) {
            throw new Refusal(1, "时间格式不对");
        }
        JsonArray orders = filter(list("orders"), "user_id", userId);
        JsonArray result = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            long createAt = Long.parseLong(str(orders.get(i), "create_at"));
            if (createAt >= start && createAt < end) {
                result.add(orders.get(i));
            }
        }
        return result;
    }

    private JsonArray list(String key) {
        return mData.getAsJsonArray(key);
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null ? "" : value.getAsString();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (str(element, key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray filter(JsonArray array, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement element : array) {
            if (str(element, key).equals(value)) {
                result.add(element);
            }
        }
        return result;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * 业务上的拒绝，回 errcode/errmsg
     */
    private static class Refusal extends RuntimeException {
        private final int mCode;

        Refusal(int code, String message) {
            super(message);
            mCode = code;
        }
    }
}
