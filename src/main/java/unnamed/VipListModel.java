/*
 * Holds the VIP products together with the ad image URL, its height and a status text, all kept as
 * strings.
 */
package unnamed;

import com.mm.michat.personal.entity.VipProductsBean;

import java.util.List;

/**
 * The VIP product list.
 */
public class VipListModel {
    public List<VipProductsBean> products;
    public String mainadurl;
    public String adheight;
    public String statutext;
}
