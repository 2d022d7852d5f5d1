package ng.jiji.app.pages.opinions.feedback_appeal

/**
 * What the documents of a feedback's documents section are for: the appeal against the feedback.
 */
enum class OpinionAppealType {
    Appeal
}
