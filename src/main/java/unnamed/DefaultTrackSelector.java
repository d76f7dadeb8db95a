/*
 * Chooses media tracks per renderer from mapped track info, using language scores, support flags
 * and explicit overrides, and holds the parameters that drive those choices. Static helpers fill
 * or clear one SelectionOverride slot per renderer. selectOverrides applies overrides gathered by
 * collectOverrideGroups, the two clear methods empty the slots of disabled renderers, and
 * selectTracksForType and selectBestAudioTrack pick the best candidates. setParameters only stages
 * pendingParameters. updateParameters and setParametersAndNotify replace currentParameters and,
 * when it changed, post message 10 with the new value to the PlaybackEngine held as
 * invalidationHandler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DefaultTrackSelector extends TrackSelector implements TrackSelectorListener {
    /**
     * Built once in the static block from a ChannelCountComparator created with 26.
     */
    public static final OrderingBase NO_CHANNEL_COMPARATOR;
    public final Context appContext;
    public AudioCapabilities audioCapabilities;
    /**
     * updateParameters compares against this field and replaces it. pendingParameters, apart from
     * the constructor, is written only by setParameters.
     */
    public TrackSelectionParameters currentParameters;
    public Boolean tunnelingEnabled;
    public TrackRenderer renderer;
    public final ParametersHolder parametersHolder;
    public TrackSelectionParameters pendingParameters;
    public volatile Thread playbackThread;

    static {
        Comparator comparator = new ChannelCountComparator(26);
        // Wraps the comparator unless it already is an ordering
        NO_CHANNEL_COMPARATOR = comparator instanceof OrderingBase ? (OrderingBase) comparator : new WrappedOrdering(comparator);
    }

    /**
     * An exact nonzero match ranks above any partial one. With a=b=6 the result is
     * Integer.MAX_VALUE; with a=6 and b=3 it is 1, the shared bit count; with a=b=0 it is 0.
     */
    public static int countMatchingBits(int a, int b) {
        return (a == 0 || a != b) ? Integer.bitCount(a & b) : Integer.MAX_VALUE;
    }

    /**
     * The preference list is the outer loop, so the earliest preferred language found among the
     * renditions wins. With list en, fr and renditions fr the result is 1; no match gives
     * Integer.MAX_VALUE, so lower is better.
     */
    public static int findLanguageIndex(FormatWrapper formatWrapper, ReadOnlyList immutableList) {
        for (int languageIndex = 0; languageIndex < immutableList.size(); languageIndex++) {
            for (int i = 0; i < formatWrapper.renditions.size(); i++) {
                if (((Rendition) formatWrapper.renditions.get(i)).language.equals(immutableList.get(languageIndex))) {
                    return languageIndex;
                }
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * When the renderer's override map has an entry keyed by that renderer's group array, the
     * entry's value is passed to FragmentUtilsKt.throwIfNotNull; if that returns, the renderer's
     * slot is cleared.
     */
    public static void clearDisabledOverrides(MappedTrackInfo mappedTrackInfo, TrackSelectionParameters trackSelectionParameters, SelectionOverride[] sparseArray) {
        int rendererCount = mappedTrackInfo.length;
        for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
            TrackGroupArray trackGroups = mappedTrackInfo.groups[rendererIndex];
            Map rendererOverrides = (Map) trackSelectionParameters.trackGroupOverrides.get(rendererIndex);
            if (rendererOverrides != null && rendererOverrides.containsKey(trackGroups)) {
                Map overridesForRenderer = (Map) trackSelectionParameters.trackGroupOverrides.get(rendererIndex);
                if (overridesForRenderer != null) {
                    FragmentUtilsKt.throwIfNotNull(overridesForRenderer.get(trackGroups));
                }
                sparseArray[rendererIndex] = null;
            }
        }
    }

    /**
     * A slot is cleared when its renderer index is disabled or its renderer type is listed in
     * disabledTrackTypes; other slots stay as they are.
     */
    public static void clearDisabledTracks(MappedTrackInfo mappedTrackInfo, TrackSelectionParameters trackSelectionParameters, SelectionOverride[] sparseArray) {
        int rendererCount = mappedTrackInfo.length;
        for (int i = 0; i < rendererCount; i++) {
            Integer rendererType = mappedTrackInfo.rendererTypes[i];
            if (trackSelectionParameters.rendererDisabled.get(i) || trackSelectionParameters.disabledTrackTypes.contains(rendererType)) {
                sparseArray[i] = null;
            }
        }
    }

    /**
     * Candidates are collected from every renderer's groups, then from the unassigned groups,
     * before any slot is written.
     */
    public static void selectOverrides(MappedTrackInfo mappedTrackInfo, SelectionParameters selectionParameters, SelectionOverride[] sparseArray) {
        HashMap hashMap = new HashMap();
        int groupIndex = 0;
        while (true) {
            int rendererCount = mappedTrackInfo.length;
            TrackGroupArray[] trackGroupArrayArray = mappedTrackInfo.groups;
            if (groupIndex < rendererCount) {
                collectOverrideGroups(trackGroupArrayArray[groupIndex], selectionParameters, hashMap);
                groupIndex++;
            } else {
                collectOverrideGroups(mappedTrackInfo.unassigned, selectionParameters, hashMap);
                for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                    Integer renderType = mappedTrackInfo.rendererTypes[rendererIndex];
                    // A renderer with no candidate under its type keeps its slot. With a
                    // candidate, it gets an override only if the candidate lists track indices and
                    // its group is in this renderer's array; otherwise its slot is cleared.
                    TrackOverrideCandidate selectionOverride = (TrackOverrideCandidate) hashMap.get(renderType);
                    if (selectionOverride != null) {
                        AbstractCollection indices = selectionOverride.trackIndices;
                        SelectionOverride override;
                        if (!indices.isEmpty()) {
                            TrackGroupArray trackGroup = trackGroupArrayArray[rendererIndex];
                            TrackGroup group = selectionOverride.group;
                            if (trackGroup.indexOf(group) != -1) {
                                override = new SelectionOverride(group, MathUtils.copyOf(indices));
                            } else {
                                override = null;
                            }
                        } else {
                            override = null;
                        }
                        sparseArray[rendererIndex] = override;
                    }
                }
                return;
            }
        }
    }

    /**
     * Keys the map by the override group's id. The first override for an id is kept, except that a
     * non-empty one replaces an earlier empty one: an empty override then one with index 0 keeps
     * the second, while two non-empty ones keep the first.
     */
    public static void collectOverrideGroups(TrackGroupArray trackGroupArray, SelectionParameters parameters, HashMap hashMap) {
        for (int i = 0; i < trackGroupArray.length; i++) {
            TrackGroup trackGroup = trackGroupArray.get(i);
            TrackOverrideCandidate selectionOverride = (TrackOverrideCandidate) parameters.trackOverrides.get(trackGroup);
            if (selectionOverride != null) {
                TrackGroup overrideGroup = selectionOverride.group;
                TrackOverrideCandidate selectionOverride2 = (TrackOverrideCandidate)
                        hashMap.get(overrideGroup.id);
                if (selectionOverride2 == null || (selectionOverride2.trackIndices.isEmpty() && !selectionOverride.trackIndices.isEmpty())) {
                    hashMap.put(overrideGroup.id, selectionOverride);
                }
            }
        }
    }

    /**
     * Returns the first slot whose group id equals groupVersion, paired with its renderer index,
     * or null when no slot matches.
     */
    public static Pair findOverrideForGroup(SelectionOverride[] selectionOverride, int groupVersion) {
        for (int rendererIndex = 0; rendererIndex < selectionOverride.length; ++rendererIndex) {
            SelectionOverride output = selectionOverride[rendererIndex];
            if (output != null && output.group.id == groupVersion) {
                return Pair.create(output, rendererIndex);
            }
        }
        return null;
    }

    /**
     * Scores from 4 down to 0. An exact non-empty match gives 4; either language a prefix of the
     * other, as en and en-US, gives 3; the same part before the first dash, as en-GB and en-US,
     * gives 2. With isUndetermined set and no language on the format, the score is 1; anything
     * else scores 0.
     */
    public static int getLanguageScore(FormatWrapper wrapper, String rendition, boolean isUndetermined) {
        if (TextUtils.isEmpty(rendition) || !rendition.equals(wrapper.language)) {
            String normalizedRendition = normalizeLanguage(rendition);
            String wrapperLang = normalizeLanguage(wrapper.language);
            if (wrapperLang != null && normalizedRendition != null) {
                boolean wrapperLocale = wrapperLang.startsWith(normalizedRendition) || normalizedRendition.startsWith(wrapperLang);
                if (wrapperLocale) {
                    return 3;
                }
                String defaultValue = StringConstants.DEFAULT_VALUE;
                return wrapperLang.split("-", 2)[0].equals(normalizedRendition.split("-", 2)[0]) ? 2 : 0;
            } else if (isUndetermined && wrapperLang == null) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 4;
        }
    }

    /**
     * Empty text and und both become null, meaning no language.
     */
    public static String normalizeLanguage(String s) {
        return TextUtils.isEmpty(s) || TextUtils.equals(s, "und") ? null : s;
    }

    public static SelectionOverride selectBestAudioTrack(TrackGroupArray hlsTrackGroup, int[][] intArrayArray, TrackSelectionParameters selectedParameters) {
        // getClass is called only so that a null audioOffloadPreferences throws
        // NullPointerException.
        selectedParameters.audioOffloadPreferences.getClass();
        TrackGroup bestTrack = null;
        AudioTrackCandidate bestCandidate = null;
        int bestTrackIndex = 0;
        for (int rendererIndex = 0; rendererIndex < hlsTrackGroup.length; ++rendererIndex) {
            TrackGroup current = hlsTrackGroup.get(rendererIndex);
            int[] previousHLSTrackSupport = intArrayArray[rendererIndex];
            for (int trackIndex = 0; trackIndex < current.length; ++trackIndex) {
                if (CodecFlags.isSupported(previousHLSTrackSupport[trackIndex], selectedParameters.formatSupportMask)) {
                    FormatWrapper audioTrack = current.formats[trackIndex];
                    AudioTrackCandidate candidate = new AudioTrackCandidate(previousHLSTrackSupport[trackIndex], audioTrack);
                    // Only a strictly greater comparison, by support flag and then score, replaces
                    // the best, so on a tie the earliest track is kept.
                    if (bestCandidate == null || ComparisonChains.INSTANCE.compare(candidate.isSupported,
                            bestCandidate.isSupported).compare(candidate.score, bestCandidate.score).result() > 0) {
                        bestTrack = current;
                        bestTrackIndex = trackIndex;
                        bestCandidate = candidate;
                    }
                }
            }
        }
        return bestTrack == null ? null : new SelectionOverride(bestTrack, new int[]{bestTrackIndex});
    }

    /**
     * Builds candidate lists for every group of each renderer of the requested type, lets the
     * comparator pick the best list, and returns its group and track indices with the renderer
     * index. Returns null when no candidate has a nonzero track count.
     */
    public static Pair selectTracksForType(int trackType, MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports,
                                           CandidateFinder candidateFinder, Comparator comparator) {
        ArrayList trackSelections = new ArrayList<>();
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.length; ++rendererIndex) {
            if (trackType == mappedTrackInfo.rendererTypes[rendererIndex]) {
                TrackGroupArray trackGroupArray = mappedTrackInfo.groups[rendererIndex];
                for (int trackGroupIndex = 0; trackGroupIndex < trackGroupArray.length; ++trackGroupIndex) {
                    TrackGroup trackGroup = trackGroupArray.get(trackGroupIndex);
                    CandidateList evaluatedCandidates = candidateFinder.findCandidates(rendererIndex, trackGroup, rendererFormatSupports[rendererIndex][trackGroupIndex]);
                    boolean[] pairedCandidates = new boolean[trackGroup.length];
                    for (int candidateIndex = 0; candidateIndex < pairedCandidates.length; ++candidateIndex) {
                        TrackCandidate candidate = (TrackCandidate) evaluatedCandidates.get(candidateIndex);
                        int expectedCount = candidate.getTrackCount();
                        // A candidate already taken into an earlier list, or one with a track
                        // count of 0, starts no list of its own.
                        if (!pairedCandidates[candidateIndex] && expectedCount != 0) {
                            AbstractCollection trackIndices;
                            if (expectedCount == 1) {
                                trackIndices = ReadOnlyList.of(candidate);
                            } else {
                                ArrayList mutableList = new ArrayList<>();
                                mutableList.add(candidate);
                                for (int nextCandidateIndex = candidateIndex + 1; nextCandidateIndex < pairedCandidates.length; ++nextCandidateIndex) {
                                    TrackCandidate nextCandidate = (TrackCandidate) evaluatedCandidates.get(nextCandidateIndex);
                                    // Only later candidates with a count of 2 that the starting
                                    // candidate can pair with join its list, and they are then
                                    // marked as taken.
                                    if (nextCandidate.getTrackCount() == 2 && candidate.canPairWith(nextCandidate)) {
                                        mutableList.add(nextCandidate);
                                        pairedCandidates[nextCandidateIndex] = true;
                                    }
                                }
                                trackIndices = mutableList;
                            }
                            trackSelections.add(trackIndices);
                        }
                    }
                }
            }
        }

        if (trackSelections.isEmpty()) {
            return null;
        }
        // Collections.max keeps the first of several equal maxima.
        List bestSelectionIndices = (List)Collections.max(trackSelections, comparator);
        int[] selectedIndices = new int[bestSelectionIndices.size()];
        for (int selectionIndex = 0; selectionIndex < bestSelectionIndices.size(); ++selectionIndex) {
            selectedIndices[selectionIndex] = ((TrackCandidate)bestSelectionIndices.get(selectionIndex)).trackIndex;
        }
        // The group and renderer index come from the first candidate in the winning list.
        TrackCandidate bestCandidate = (TrackCandidate)bestSelectionIndices.get(0);
        return Pair.create(new SelectionOverride(bestCandidate.group, selectedIndices), bestCandidate.rendererIndex);
    }

    /**
     * The application context is kept when a context is given. Both parameter fields start as
     * TrackSelectionParameters.DEFAULT and the audio capabilities as AudioCapabilities.DEFAULT.
     */
    public DefaultTrackSelector(Context context) {
        super();
        ParametersHolder parametersHolder = new ParametersHolder(15);
        TrackSelectionParameters parameters = TrackSelectionParameters.DEFAULT;
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.parametersHolder = parametersHolder;
        if (parameters instanceof TrackSelectionParameters) {
            TrackSelectionParameters trackSelectionParameters = parameters;
            this.currentParameters = trackSelectionParameters;
            this.pendingParameters = trackSelectionParameters;
            this.audioCapabilities = AudioCapabilities.DEFAULT;
            // Channel-count constraints with no context only trigger a warning; construction still
            // finishes.
            boolean isApplyingAudioConstraints = trackSelectionParameters.channelCountConstraints && context == null;
            if (!isApplyingAudioConstraints) {
                return;
            }
            DateUtils2.warn("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
            return;
        } else {
            parameters.getClass();
            // In this branch the parameters are rebuilt through the builder into a
            // TrackSelectionParameters before being stored.
            TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(parameters);
            builder.copyFrom(parameters);
            TrackSelectionParameters trackSelectionParameters = new TrackSelectionParameters(builder);

            this.currentParameters = trackSelectionParameters;
            this.pendingParameters = trackSelectionParameters;
            this.audioCapabilities = AudioCapabilities.DEFAULT;
            boolean isApplyingAudioConstraints = trackSelectionParameters.channelCountConstraints && context == null;
            if (!isApplyingAudioConstraints) {
                return;
            }
            DateUtils2.warn("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
            return;
        }
    }

    @Override
    public final void setParameters(SelectionParameters parameters) {
        // Null is ignored. A TrackSelectionParameters replaces the pending value as it is; any
        // other kind is merged over the pending value through the builder. Nothing is notified.
        if (parameters == null) {
            return;
        }
        if (parameters instanceof TrackSelectionParameters) {
            this.pendingParameters = (TrackSelectionParameters) parameters;
            return;
        }
        TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(this.pendingParameters);
        builder.copyFrom(parameters);
        this.pendingParameters = new TrackSelectionParameters(builder);
    }

    @Override
    public final void setParametersAndNotify(SelectionParameters selectionParameters) {
        // Both paths end in a merge over currentParameters. For a TrackSelectionParameters
        // argument, currentParameters is first replaced by it, so the merge starts from that
        // value.
        if (selectionParameters instanceof TrackSelectionParameters) {
            this.updateParameters((TrackSelectionParameters) selectionParameters);
        }
        TrackSelectionParametersBuilder trackParametersBuilder = new TrackSelectionParametersBuilder(this.currentParameters);
        trackParametersBuilder.copyFrom(selectionParameters);
        this.updateParameters(new TrackSelectionParameters(trackParametersBuilder));
    }

    public final void updateParameters(TrackSelectionParameters parameters) {
        // getClass throws NullPointerException on null. The new value is stored even when it is
        // equal, but the warning and the message are sent only when equals reports a change.
        parameters.getClass();
        boolean isChangingParameters = !this.currentParameters.equals(parameters);
        this.currentParameters = parameters;
        if (isChangingParameters) {
            if (parameters.channelCountConstraints && this.appContext == null) {
                DateUtils2.warn("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
            }
            // Without an invalidation handler the change is stored but no message is sent.
            InvalidationCallback handler = this.invalidationHandler;
            if (handler != null) {
                ((PlaybackEngine) handler).messages.obtainMessage(10, parameters).sendToTarget();
            }
        }
    }
}
