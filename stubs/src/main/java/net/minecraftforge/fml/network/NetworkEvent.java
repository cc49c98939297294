// Stand-in for Forge's network event context.
package net.minecraftforge.fml.network;

public class NetworkEvent {
    public static class Context {
        // The stand-in network delivers on the game thread, so the work runs at once, in its turn.
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) {
        }
    }
}
