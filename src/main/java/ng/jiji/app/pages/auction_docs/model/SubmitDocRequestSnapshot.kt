package ng.jiji.app.pages.auction_docs.model

import ng.jiji.app.fields.fields.MapSnapshotStream

/**
 * The form values of a document request are written the way every form writes them.
 */
typealias SubmitDocRequestSnapshot = MapSnapshotStream
