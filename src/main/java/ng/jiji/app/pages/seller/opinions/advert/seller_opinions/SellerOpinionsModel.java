package ng.jiji.app.pages.seller.opinions.advert.seller_opinions;

import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListModel;

/**
 * The opinions of a seller's feedback list: the pages of the seller the page request names, as
 * the base model loads them.
 */
public class SellerOpinionsModel extends BaseOpinionsListModel {
}
