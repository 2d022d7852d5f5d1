/*
 * Maps category keys to drawable resource ids, using one set of drawables for the plain icons and
 * another for the colored ones. Each public method first matches short keys such as "cars" or
 * "real_estate" and then falls back to a private helper that also accepts long slug keys such as
 * "babies-and-kids". Null, empty and unknown keys all resolve to R.drawable.jiji. There is no
 * state, only pure static lookups.
 */
package ng.jiji.app.storage;

import ng.jiji.app.R;

public final class CategoryIconsCache {

    public static int premiumIconForKey(String key) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (key == null || key.isEmpty())
            return R.drawable.jiji;

        switch (key) {
            case "jobs"     : return R.drawable.cat_jobs;
            // The "cars", "others" and "real_estate" keys get premium-specific drawables that the
            // helper does not return.
            case "cars"     : return R.drawable.premium_car;
            case "pets"     : return R.drawable.cat_animals;
            case "jobseekers": return R.drawable.cat_cv;
            case "beauty"   : return R.drawable.cat_health;
            case "babies"   : return R.drawable.cat_babies;
            case "mobile"   : return R.drawable.cat_mobile;
            case "services" : return R.drawable.cat_services;
            case "hobbies"  : return R.drawable.cat_hobbies;
            case "others"   : return R.drawable.premium_other;
            case "equipment": return R.drawable.cat_equipment;
            case "real_estate": return R.drawable.premium_realestate;
            case "electronics": return R.drawable.cat_electronics;
            case "fashion"  : return R.drawable.cat_fashion;
            case "repair"   : return R.drawable.cat_repair;
            case "vehicles" : return R.drawable.cat_vehicles;
            case "agriculture": return R.drawable.cat_agriculture;
            case "home"     : return R.drawable.cat_home;

            // Long slug keys reach the helper; for example "animals-and-pets" gives
            // R.drawable.cat_animals.
            default:
                return getCategoryIcon(key);
        }
    }


    /**
     * Same lookup as premiumIconForKey, but it returns the colored drawables and falls back to
     * getColoredCategoryIcon.
     */
    public static int premiumColoredIconForKey(String key) {
        if (key == null || key.isEmpty())
            return R.drawable.jiji;

        switch (key) {
            case "jobs"     : return R.drawable.cat_jobs_new;
            case "cars"     : return R.drawable.premium_vehicles_color;
            case "pets"     : return R.drawable.cat_pets_new;
            case "jobseekers": return R.drawable.cat_cv_new;
            case "beauty"   : return R.drawable.cat_health_new;
            case "babies"   : return R.drawable.cat_babies_new;
            case "mobile"   : return R.drawable.cat_mobile_new;
            case "services" : return R.drawable.cat_services_new;
            case "hobbies"  : return R.drawable.cat_art_new;
            case "others"   : return R.drawable.premium_others_color;
            case "equipment": return R.drawable.cat_tools_new;
            case "real_estate": return R.drawable.premium_real_estate_color;
            case "electronics": return R.drawable.cat_electronics_new;
            case "fashion"  : return R.drawable.cat_fashion_new;
            case "repair"   : return R.drawable.cat_repair_new;
            case "vehicles" : return R.drawable.cat_vehicles_new;
            case "agriculture": return R.drawable.cat_agriculture_new;
            case "home"     : return R.drawable.cat_indoor_new;

            default:
                return getColoredCategoryIcon(key);
        }
    }


    /**
     * Callers must pass a non-null key; both callers check for this first.
     */
    private static int getCategoryIcon(String key) {
        switch (key) {
            case "babies":
            case "babies-and-kids": return R.drawable.cat_babies;
            case "equipment":
            case "office-and-commercial-equipment-tools" : return R.drawable.cat_equipment;
            case "fashion":
            case "fashion-and-beauty" : return R.drawable.cat_fashion;
            case "agriculture":
            case "agriculture-and-foodstuff" : return R.drawable.cat_agriculture;
            case "jobseekers":
            case "seeking-work-cvs" : return R.drawable.cat_cv;
            case "home":
            case "home-garden" : return R.drawable.cat_home;
            case "hobbies":
            case "hobbies-art-sport": return R.drawable.cat_hobbies;
            case "electronics": return R.drawable.cat_electronics;
            case "pets":
            case "animals":
            case "animals-and-pets": return R.drawable.cat_animals;
            // The hyphenated "real-estate" gives cat_real_estate, while "real_estate" sent through
            // premiumIconForKey gives premium_realestate, so the two spellings do not yield the
            // same icon.
            case "real_estate":
            case "real-estate": return R.drawable.cat_real_estate;
            case "mobile":
            case "mobile-phones-tablets": return R.drawable.cat_mobile;
            case "jobs": return R.drawable.cat_jobs;
            case "beauty":
            case "health-and-beauty": return R.drawable.cat_health;
            case "services": return R.drawable.cat_services;
            case "cars":
            case "vehicles": return R.drawable.cat_vehicles;
            case "repair":
            case "repair-and-construction": return R.drawable.cat_repair;
        }
        // Reached by any key with no case, so unknown categories show the default drawable.
        return R.drawable.jiji;
    }


    /**
     * Keeps the same key groups as getCategoryIcon, so a new category added to one helper needs a
     * matching case in the other.
     */
    private static int getColoredCategoryIcon(String key) {
        switch (key) {
            case "babies":
            case "babies-and-kids": return R.drawable.cat_babies_new;
            case "equipment":
            case "office-and-commercial-equipment-tools" : return R.drawable.cat_tools_new;
            case "fashion":
            case "fashion-and-beauty" : return R.drawable.cat_fashion_new;
            case "agriculture":
            case "agriculture-and-foodstuff" : return R.drawable.cat_agriculture_new;
            case "jobseekers":
            case "seeking-work-cvs" : return R.drawable.cat_cv_new;
            case "home":
            // The home keys map to cat_indoor_new and the hobbies keys to cat_art_new, so the
            // colored drawable names do not always follow the key names.
            case "home-garden" : return R.drawable.cat_indoor_new;
            case "hobbies":
            case "hobbies-art-sport": return R.drawable.cat_art_new;
            case "electronics": return R.drawable.cat_electronics_new;
            case "pets":
            case "animals":
            case "animals-and-pets": return R.drawable.cat_pets_new;
            case "real_estate":
            case "real-estate": return R.drawable.cat_real_estate_new;
            case "mobile":
            case "mobile-phones-tablets": return R.drawable.cat_mobile_new;
            case "jobs": return R.drawable.cat_jobs_new;
            case "beauty":
            case "health-and-beauty": return R.drawable.cat_health_new;
            case "services": return R.drawable.cat_services_new;
            case "cars":
            case "vehicles": return R.drawable.cat_vehicles_new;
            case "repair":
            case "repair-and-construction": return R.drawable.cat_repair_new;
        }
        return R.drawable.jiji;
    }


    /**
     * Private, so the class is used only through its static methods.
     */
    private CategoryIconsCache() {
    }
}
