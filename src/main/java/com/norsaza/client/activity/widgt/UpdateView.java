package com.norsaza.client.activity.widgt;

import java.util.List;

/**
 * 页面更新回调接口
 *
 */
public interface UpdateView {
    /**
     * @param isPost 是否提交了数据
     * @param type   添加、删除购物车数据或加入仓库，增加出库，直接购买，团购
     * @param number
     * @param object
     */
    void update(boolean isPost, int type, double number, List object);
}
