/*
 * Abstract base for rollout values. Its static initializer registers Rollout and RolloutAssignment
 * with an encoder registry when the class first initializes.
 */
package rollout;

import encoders.EncoderRegistry;
import json.JsonRegistryBuilder;

public abstract class Rollout {
   
   /**
    * A compile-time constant, so reading it does not run the static initializer.
    */
   public static final int version = 0;
   
   static {
      // Register the JSON encoder for rollout types
      EncoderRegistry registry;
      (registry = new JsonRegistryBuilder()).register(Rollout.class, ConverterRegistry.DEFAULT);
      registry.register(RolloutAssignment.class, ConverterRegistry.DEFAULT);
   }
}
