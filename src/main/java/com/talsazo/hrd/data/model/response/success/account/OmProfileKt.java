/*
 * Converts an OmProfile into a Profile in one pass and accepts a null source: every read is
 * guarded by a null check on om. Text and object fields pass through as they are, and become null
 * when om is null. The id falls back to 0 and most Boolean flags fall back to false, but isActive
 * stays nullable.
 */
package com.talsazo.hrd.data.model.response.success.account;

public final class OmProfileKt {

    /**
     * Maps an OmProfile to a Profile, using defaults for missing values.
     */
    public static final Profile mapToProfile(OmProfile om) {
        // The local is a primitive int, so a null Integer would throw on unboxing. The check turns
        // a missing om or id into 0.
        int id = om != null && om.getId() != null ? om.getId() : 0;
        String code = om != null ? om.getCode() : null;
        // Each missing name part becomes an empty string, so fullName is never null. With first
        // name "Jo" and no last name it is "Jo " with a trailing space, and with neither it is a
        // single space.
        String fullName = (om != null && om.getFirstName() != null ? om.getFirstName() : "") + " " + (om != null && om.getLastName() != null ? om.getLastName() : "");
        String firstName = om != null ? om.getFirstName() : null;
        String lastName = om != null ? om.getLastName() : null;
        String email = om != null ? om.getEmail() : null;
        String phoneNumber = om != null ? om.getPhonePhoneNumber() : null;
        String image = om != null ? om.getImage() : null;
        String imageUrl = om != null ? om.getImageUrl() : null;
        String departmentName = om != null ? om.getDepartmentName() : null;
        String positionName = om != null ? om.getPositionName() : null;
        String dateJoin = om != null ? om.getDateJoin() : null;
        // isActive gets no default: it stays null when om is null, and it also stays null when om
        // returns null.
        Boolean isActive = om != null ? om.isActive() : null;
        String username = om != null ? om.getUsername() : null;
        String payload = om != null ? om.getPayload() : null;
        // This flag and the ones below call their getter twice, once to test for null and once for
        // the value. A null becomes false.
        Boolean isForceResetPassword = om != null && om.isForceResetPassword() != null ? om.isForceResetPassword() : false;
        Boolean isAcceptedDataConsent = om != null && om.isAcceptedDataConsent() != null ? om.isAcceptedDataConsent() : false;
        Boolean isAcceptedPrivacy = om != null && om.isAcceptedPrivacy() != null ? om.isAcceptedPrivacy() : false;
        Boolean isAcceptedTerm = om != null && om.isAcceptedTerm() != null ? om.isAcceptedTerm() : false;
        Boolean isTeamDashboard = om != null && om.isTeamDashboard() != null ? om.isTeamDashboard() : false;
        Boolean isStaff = om != null && om.isStaff() != null ? om.isStaff() : false;
        // learningPathView and abilities stay null when missing, with no default.
        Integer learningPathView = om != null ? om.getLearningPathView() : null;
        Abilities abilities = om != null ? om.getAbilities() : null;
        Boolean isAdmin = om != null && om.isAdmin() != null ? om.isAdmin() : false;

        // The arguments must match Profile's constructor order. fullName comes after lastName, and
        // two positions are passed as null, taking no value from om.
        return new Profile(
                id,
                code,
                firstName,
                lastName,
                fullName,
                email,
                phoneNumber,
                image,
                imageUrl,
                departmentName,
                positionName,
                dateJoin,
                isActive,
                username,
                payload,
                isForceResetPassword,
                null,
                isAcceptedDataConsent,
                isAcceptedPrivacy,
                isAcceptedTerm,
                isTeamDashboard,
                isStaff,
                null,
                learningPathView,
                abilities,
                isAdmin
        );
    }

}
