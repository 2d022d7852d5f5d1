/*
 * Tells Dagger which class to supply for each interface of the auction document feature: the
 * model, the API model and the three page views. Each @Binds method maps an interface to its
 * implementation without building anything itself, so those classes must be obtainable from the
 * graph on their own.
 */
package ng.jiji.app.pages.auction_docs.di;

import dagger.Binds;
import dagger.Module;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.api.IAuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.agreement.IAuctionSignAgreementView;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.documents.IAuctionVerifyDocsView;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.IAuctionSubmitDocView;

/**
 * The auction document pages share one model; each page is the view of its own presenter.
 */
@Module
public abstract class AuctionVerifyDocsModule {

    /**
     * Wherever IAuctionVerifyDocsModel is asked for, an AuctionVerifyDocsModel is given.
     */
    @Binds
    abstract IAuctionVerifyDocsModel bindModel(AuctionVerifyDocsModel model);

    @Binds
    abstract IAuctionVerifyDocsApiModel bindApiModel(AuctionVerifyDocsApiModel apiModel);

    /**
     * A presenter asking for IAuctionVerifyDocsView gets the AuctionVerifyDocsPage the graph
     * holds.
     */
    @Binds
    abstract IAuctionVerifyDocsView bindDocsView(AuctionVerifyDocsPage page);

    @Binds
    abstract IAuctionSubmitDocView bindSubmitDocView(AuctionSubmitDocPage page);

    @Binds
    abstract IAuctionSignAgreementView bindSignAgreementView(AuctionSignAgreementPage page);
}
