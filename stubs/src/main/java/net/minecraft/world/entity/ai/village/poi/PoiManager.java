// Stand-in for Minecraft's level record of points of interest and their free claims.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    private final Map<BlockPos, Poi> pois = new HashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) {
        pois.put(pos, new Poi(type, type.value().maxTickets()));
    }

    public void remove(BlockPos pos) {
        pois.remove(pos);
    }

    public Optional<Holder<PoiType>> getType(BlockPos pos) {
        return Optional.ofNullable(pois.get(pos)).map(poi -> poi.type);
    }

    public Optional<BlockPos> findClosestFree(Predicate<Holder<PoiType>> typePredicate, BlockPos center, int distance) {
        return pois.entrySet().stream()
                .filter(entry -> entry.getValue().freeTickets > 0
                        && entry.getKey().distSqr(center) <= (double) distance * distance
                        && typePredicate.test(entry.getValue().type))
                .map(Map.Entry::getKey)
                .min(Comparator.comparingDouble(pos -> pos.distSqr(center)));
    }

    public boolean take(BlockPos pos) {
        Poi poi = pois.get(pos);
        if (poi == null || poi.freeTickets <= 0) {
            return false;
        }
        // Tickets here only ever go down, where the game also releases them back.
        poi.freeTickets--;
        return true;
    }


    private static final class Poi {
        private final Holder<PoiType> type;
        private int freeTickets;

        private Poi(Holder<PoiType> type, int freeTickets) {
            this.type = type;
            this.freeTickets = freeTickets;
        }
    }
}
