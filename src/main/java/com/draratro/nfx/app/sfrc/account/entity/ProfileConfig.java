package com.draratro.nfx.app.sfrc.account.entity;

import com.draratro.nfx.app.sfrc.common.ProfileGroup;

import java.util.ArrayList;
import java.util.List;

/** The news the service fixes in the category tabs, and puts first, for each profile group. */
public final class ProfileConfig {

    private ProfileConfig() {
    }

    /** The settings of one profile group: the ids of the news kept in their place. */
    public static final class ProfileSettings {
        private final ProfileGroup group;
        private final List<String> fixedNewsIds;
        private final List<String> priorityNewsIds;

        public ProfileSettings(ProfileGroup group, List<String> fixedNewsIds) {
            this(group, fixedNewsIds, new ArrayList<>());
        }

        public ProfileSettings(ProfileGroup group, List<String> fixedNewsIds, List<String> priorityNewsIds) {
            this.group = group;
            this.fixedNewsIds = fixedNewsIds == null ? new ArrayList<>() : new ArrayList<>(fixedNewsIds);
            this.priorityNewsIds = priorityNewsIds == null ? new ArrayList<>() : new ArrayList<>(priorityNewsIds);
        }

        /** The news the group sees first, in order; a copy the caller may change. */
        public List<String> getPriorityNewsIds() {
            return new ArrayList<>(priorityNewsIds);
        }

        public ProfileGroup getGroup() {
            return group;
        }

        /** A copy the caller may extend. */
        public List<String> getFixedNewsIds() {
            return new ArrayList<>(fixedNewsIds);
        }
    }
}
