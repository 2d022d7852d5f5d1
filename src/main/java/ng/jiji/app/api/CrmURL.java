/*
 * Builds CRM API URLs. Each endpoint is a path template that api() appends to the CRM base address
 * from the app's domain settings, filling %s placeholders with the given values. Paged lists leave
 * the number out for page 1 or below, so page 1 of companies is "/companies.json" and page 3 is
 * "/companies3.json".
 */
package ng.jiji.app.api;

import java.util.Formatter;
import java.util.Locale;

import ng.jiji.app.JijiApp;

class CrmURL {

    /**
     * These constants are computed once, when the class is first loaded, so they keep the base
     * address from that moment, while the methods below read it again on every call.
     */
    static final String POST_NEW_COMPANY = api("/company");
    static final String SUDO_EXIT = api("/sudo-exit");
    static final String COMPANY_INVOICE_PACKAGES = api("/invoice-options.json");

    static final String KPI_REPORT = api("/kpi-report.json");


    /**
     * urlLen only sizes the StringBuilder: base plus template length, plus for each value its
     * length minus 2 for the "%s" it replaces, so "/company%s" with "42" gives 10 + 2 - 2 = 10,
     * the length of "/company42". With no values params is an empty array rather than null, and a
     * null value would throw at toString().
     */
    private static String api(String url, Object... params) {
        String crmUrl = JijiApp.app().getDomains().getApiCrm();
        int urlLen = crmUrl.length() + url.length();
        if (params != null) for (Object param : params) urlLen += param.toString().length() - 2;
        // Locale.US keeps the formatted output independent of the device locale.
        return new Formatter(new StringBuilder(urlLen).append(crmUrl), Locale.US).format(url, params).toString();
    }

    static String AUTOLOGIN_SMS(String code) {
        return api("/pwd%s", code);
    }

	static String TEAMLEAD_REPORT(String date) {
		// A null or empty date drops the query string entirely instead of sending an empty date.
		if(date == null || date.isEmpty()){
			return api("/report-teamlead-kpi-v2.json");
		} else {
			return api("/report-teamlead-kpi-v2.json?date=%s", date);
		}
    }

    static String COMPANY_VISITS(int page) {
        return api("/companies-by-visits%s.json", page <= 1 ? "" : String.valueOf(page));
    }

    static String CAR_COMPANY(long id) {
        return api("/car-dealer-company%s.json", String.valueOf(id));
    }

    static String COMPANIES(int page) {
        return api("/companies%s.json", page <= 1 ? "" : String.valueOf(page));
    }

    static String COMPANY(long companyId) {
        return api("/company%s", String.valueOf(companyId));
    }

    static String COMPANY_ADS(long id, int page) {
        return api("/company%s/adverts%s.json", "" + id, page > 1 ? String.valueOf(page) : "");
    }

    static String COMPANY_STATS(long id) {
        return api("/company%s-statistics.json", String.valueOf(id));
    }

    static String JOIN_COMPANY_SEARCH(int page, String query) {
        return api("/company-join-search%s.json?term=%s", page <= 1 ? "" : String.valueOf(page), query);
    }

    static String JOIN_COMPANY(long id) {
        return api("/company%s-join", String.valueOf(id));
    }

    static String RESENT_SMS(long phone) {
        return api("/resend-sms/%s", String.valueOf(phone));
    }

    static String SUDOSU(long phone) {
        return api("/sudo-su/%s", String.valueOf(phone));
    }

    static String CAR_COMPANY_APPOINT_NEXT_VISIT(long companyId) {
        return api("/car-dealer-company%s-next-visit.json", String.valueOf(companyId));
    }

    static String CAR_COMPANY_REPORT_VISIT(long companyId) {
        return api("/car-dealer-company%s-visit.json", String.valueOf(companyId));
    }

    static String KPI(String date) {
        return api("/visit-report.json?date=%s", date);
    }

    static String KPI_PROGRESS(boolean thisMonth) {
        // true asks for the current month with no query; false appends "?month=previous".
        return api("/report-progress.json%s", thisMonth ? "" : "?month=previous");
    }

    static String KPI_PACKAGES(String date) {
        return api("/visit-report-services.json?date=%s", date);
    }

    static String KPI_QUALITY(String date) {
        return api("/quality-poll-report.json?date=%s", date);
    }

    static String COMPANY_UPLOAD_IMAGE(long id) {
        return api("/upload-company%s-image", String.valueOf(id));
    }

    static String COMPANY_NEXT_VISIT(long companyId) {
        // Yields the same path as CAR_COMPANY_APPOINT_NEXT_VISIT, just as COMPANY_NEW_VISIT
        // matches CAR_COMPANY_REPORT_VISIT.
        return api("/car-dealer-company%s-next-visit.json", String.valueOf(companyId));
    }

    static String COMPANY_NEW_VISIT(long companyId) {
        return api("/car-dealer-company%s-visit.json", String.valueOf(companyId));
    }

    static String COMPANY_INVOICE_PACKAGES(long companyId) {
        return api("/invoice-options.json?user_id=%s", String.valueOf(companyId));
    }

    static String COMPANY_INVOICES(long page) {
        // Unlike the other paged paths, the page number is always included, so page 1 gives
        // "/invoices1.json".
        return api("/invoices%s.json", String.valueOf(page));
    }

    static String COMPANY_CREATE_INVOICE(long companyId) {
        return api("/invoice-create%s.json", String.valueOf(companyId));
    }

    static String COMPANY_RESEND_INVOICE(String invoiceId) {
        return api("/invoice%s-resend.json", invoiceId);
    }

}
