// Stand-in for FML's FMLCommonSetupEvent; the loader runs the queued work after posting it.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            // If this throws, the future never completes and the rest of the queue is skipped;
            // FML's completes the future exceptionally.
            runnable.run();
            future.complete(null);
        });
        return future;
    }

    public void runQueuedWork() { work.forEach(Runnable::run); }
}
